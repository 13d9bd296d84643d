/*
 * Visibility with the shared INTERNAL instance, named "internal" and passed false.
 */
package descriptor;

public final class InternalVisibility extends ArticleCacheStore {
    public static final InternalVisibility INTERNAL = new InternalVisibility("internal", false);

    public InternalVisibility(String name, boolean visible) {
        super(name, visible);
    }
}
