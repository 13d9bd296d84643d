/*
 * Visibility with the shared INVISIBLE_FAKE instance, named "invisible_fake" and passed false.
 */
package descriptor;

public final class InvisibleFakeVisibility extends ArticleCacheStore {
    public static final InvisibleFakeVisibility INVISIBLE_FAKE = new InvisibleFakeVisibility("invisible_fake", false);

    public InvisibleFakeVisibility(String name, boolean visible) {
        super(name, visible);
    }
}
