/*
 * Fills a table once, at class load, sized to Mode's constant count: ordinal 0 gives 1, ordinal 1
 * gives 2, and all others stay 0.
 */
package app.paywall2;

import model.Mode;

public abstract class SwitchMapHolder {
    // Maps Mode ordinals to switch case labels.
    public static final int[] modeSwitchMap;

    static {
        int[] map = new int[Mode.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        modeSwitchMap = map;
    }
}
