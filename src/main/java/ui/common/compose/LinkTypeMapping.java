/*
 * Lookup table sized to LinkType's constant count, in which indices 0 to 4 hold 1 to 5 and any
 * further entries stay 0. Each write is wrapped in its own NoSuchFieldError catch.
 */
package ui.common.compose;

import model.LinkType;

public abstract class LinkTypeMapping {
    public static final int[] $SwitchMap$model$LinkType;

    static {
        int[] ordinals = new int[LinkType.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$model$LinkType = ordinals;
    }
}
