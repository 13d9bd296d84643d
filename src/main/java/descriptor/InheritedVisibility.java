/*
 * Visibility with the shared INHERITED instance, named "inherited" and passed false.
 */
package descriptor;

public final class InheritedVisibility extends ArticleCacheStore {
    public static final InheritedVisibility INHERITED = new InheritedVisibility("inherited", false);

    public InheritedVisibility(String name, boolean visible) {
        super(name, visible);
    }
}
