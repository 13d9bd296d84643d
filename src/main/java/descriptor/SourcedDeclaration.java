/*
 * A marker subtype of SourceAwareDeclaration that adds no methods.
 */
package descriptor;

public interface SourcedDeclaration extends SourceAwareDeclaration {
}
