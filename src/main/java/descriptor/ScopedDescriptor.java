/*
 * A sourced declaration that also exposes a Scope of its members.
 */
package descriptor;

import scopes.Scope;

public interface ScopedDescriptor extends SourcedDeclaration {
	Scope memberScope();
}
