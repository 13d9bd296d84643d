/*
 * A marker subtype of ValueDescriptor that adds no methods.
 */
package descriptor;

public interface ValueTypeDescriptor extends ValueDescriptor {
}
