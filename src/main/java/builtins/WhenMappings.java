/*
 * Builds a static int table whose length is the length of j.d(3); slot 0 is set to 1 and every
 * other slot stays 0.
 */
package builtins;

public abstract class WhenMappings {
    public static final int[] ordinalMap;

    static {
        int size = com.bumptech.glide.j.d(3).length;
        int[] ordinals = new int[size];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        ordinalMap = ordinals;
    }
}
