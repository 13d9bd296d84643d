/*
 * Extension flag on ScopeStore: true only when the factory key's entry equals true, otherwise
 * false, including when it is null.
 */
package viewmodel

import scope.ScopeStore

val ScopeStore.hasScopeFactory: Boolean
    get() = this[ViewModelScopeKind.VIEWMODEL_SCOPE_FACTORY] == true
