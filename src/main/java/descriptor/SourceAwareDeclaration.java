/*
 * A named declaration that can report the SourceElement it came from.
 */
package descriptor;

public interface SourceAwareDeclaration extends NamedDeclaration {
	SourceElement getSource();
}
