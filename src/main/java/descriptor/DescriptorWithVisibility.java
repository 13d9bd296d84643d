/*
 * A named declaration that also reports its Visibility.
 */
package descriptor;

public interface DescriptorWithVisibility extends NamedDeclaration {
    Visibility getVisibility();
}
