/*
 * Indexed by ButtonVariant ordinal: OUTLINED gives 1, TEXT 2, FILLED 3, UNDERLINE 4 and BRAND 5. A
 * switch on the table value, not on the ordinal, picks the branch.
 */
package app.theme2;

public abstract class StyleSwitchMap {
    // Maps ButtonVariant ordinals to switch case labels.
    public static final int[] $SwitchMap$app$theme2$ButtonVariant;

    static {
        // The table is sized from values(), so any ordinal not assigned below reads 0.
        int[] ordinals = new int[ButtonVariant.values().length];
        try {
            ordinals[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[0] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$theme2$ButtonVariant = ordinals;
    }
}
