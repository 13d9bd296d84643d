/*
 * Single-value enum used as the lookup key by ScopeStore.hasScopeFactory.
 */
package viewmodel

enum class ViewModelScopeKind {
    VIEWMODEL_SCOPE_FACTORY;
}
