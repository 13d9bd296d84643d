/*
 * A DataKey with no members, exposed as a shared static INSTANCE.
 */
package descriptor;

public final class EmptyAnnotations implements DataKey {
	public static final EmptyAnnotations INSTANCE = new EmptyAnnotations();
}
