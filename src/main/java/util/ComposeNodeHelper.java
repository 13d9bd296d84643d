/*
 * Static helper that joins a prefix and a value's string form.
 */
package util;

/** String building helpers. */
public final class ComposeNodeHelper {
    private ComposeNodeHelper() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
