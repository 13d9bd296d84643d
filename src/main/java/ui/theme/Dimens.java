/*
 * Provides the FloatProvider progress value as the raw float of a 2dp Dp. The static initializer
 * runs once, on first use of the class, and assigns progress while building a long sequence of Dp
 * and DpValues values. getProgress only reads that field, so it depends on class initialisation
 * having completed.
 */
package ui.theme;

import androidx.compose.ui.unit.Dp;

import app.theme3.FloatProvider;

/**
 * Dimension tokens of the design system.
 * All values are in Dp units.
 */
public final class Dimens implements FloatProvider {
    /**
     * Shared instance for callers that need a FloatProvider; every instance reads the same static
     * progress value.
     */
    public static final Dimens INSTANCE = new Dimens();
    /**
     * Dp wraps a float, and Dp.constructor_impl returns its float argument unchanged, so this
     * field holds the plain number 2.0f.
     */
    public static final float progress;

    // Only the 2dp token is stored; the other values are computed and discarded.
    static {
        // Each dpN local holds the float N so the same value can be passed to several later calls.
        float dp16 = (float) 16.0;
        Dp.constructor_impl(dp16);
        float dp22 = (float) 22.0;
        Dp.constructor_impl(dp22);
        float dp0 = (float) 0.0;
        Dp.constructor_impl(dp0);
        float dp14 = (float) 14.0;
        Dp.constructor_impl(dp14);
        float dp12 = (float) 12.0;
        Dp.constructor_impl(dp12);
        Dp.constructor_impl(dp0);
        float dp20 = (float) 20.0;
        Dp.constructor_impl(dp20);
        float dp18 = (float) 18.0;
        Dp.constructor_impl(dp18);
        float dp40 = (float) 40.0;
        Dp.constructor_impl(dp40);
        float dp48 = (float) 48.0;
        Dp.constructor_impl(dp48);
        float dp32 = (float) 32.0;
        Dp.constructor_impl(dp32);
        float dp38 = (float) 38.0;
        Dp.constructor_impl(dp38);
        float dp24 = (float) 24.0;
        units.DpValues.of(dp24, dp32, dp0, dp40, dp48);
        units.DpValues.of(dp32, dp38, dp24, dp32, dp0);
        Dp.constructor_impl(dp0);
        float dp64 = (float) 64.0;
        Dp.constructor_impl(dp64);
        float dp70 = (float) 70.0;
        Dp.constructor_impl(dp70);
        float dp36 = (float) 36.0;
        Dp.constructor_impl(dp36);
        Dp.constructor_impl(dp40);
        Dp.constructor_impl(dp48);
        float dp52 = (float) 52.0;
        Dp.constructor_impl(dp52);
        Dp.constructor_impl(dp18);
        float dp28 = (float) 28.0;
        units.DpValues.of(dp28, dp18, dp0, dp16, dp24);
        units.DpValues.of(dp16, dp14, dp22, dp14, dp18);
        units.DpValues.of(dp28, dp18, dp0, dp16, dp24);
        Dp.constructor_impl(dp16);
        Dp.constructor_impl(dp14);
        Dp.constructor_impl(dp22);
        Dp.constructor_impl(dp14);
        float dp144 = (float) 144.0;
        Dp.constructor_impl(dp144);
        float dp158 = (float) 158.0;
        Dp.constructor_impl(dp158);
        float dp112 = (float) 112.0;
        Dp.constructor_impl(dp112);
        float dp124 = (float) 124.0;
        Dp.constructor_impl(dp124);
        float dp72 = (float) 72.0;
        Dp.constructor_impl(dp72);
        float dp80 = (float) 80.0;
        units.DpValues.of(dp80, dp0, dp72, dp80, dp0);
        units.DpValues.of(dp64, dp70, dp48, dp52, dp36);
        units.DpValues.of(dp40, dp0, dp0, dp12, dp18);
        units.DpValues.of(dp12, dp14, dp20, dp14, dp16);
        units.DpValues.of(dp22, dp16, dp16, dp22, dp16);
        units.DpValues.of(dp14, dp20, dp14, dp12, dp18);
        units.DpValues.of(dp12, dp0, dp0, dp24, dp32);
        Dp.constructor_impl(dp24);
        Dp.constructor_impl(dp20);
        float dp26 = (float) 26.0;
        units.DpValues.of(dp26, dp20, dp24, dp32, dp24);
        units.DpValues.of(dp20, dp26, dp20, dp0, dp24);
        Dp.constructor_impl(dp0);
        float dp30 = (float) 30.0;
        Dp.constructor_impl(dp30);
        Dp.constructor_impl(dp0);
        float dp100 = (float) 100.0;
        Dp.constructor_impl(dp100);
        float dp1 = (float) 1.0;
        Dp.constructor_impl(dp1);
        float dp2 = (float) 2.0;
        units.DpValues.of(dp2, dp2, dp0, dp0, dp1);
        Dp.constructor_impl(dp2);
        Dp.constructor_impl(-Dp.constructor_impl(dp2));
        Dp.constructor_impl(dp24);
        float dp5 = (float) 5.0;
        units.DpValues.of(dp5, dp0, dp14, dp20, dp16);
        Dp.constructor_impl(dp22);
        float dp15 = (float) 15.0;
        Dp.constructor_impl(dp15);
        Dp.constructor_impl((float) 200.0);
        units.DpValues.of((float) 240.0, dp0, dp16, dp22, dp5);
        float dp10 = (float) 10.0;
        units.DpValues.of(dp10, dp20, dp24, dp5, dp10);
        Dp.constructor_impl(dp15);
        Dp.constructor_impl(dp20);
        Dp.constructor_impl(dp30);
        Dp.constructor_impl(dp40);
        float dp60 = (float) 60.0;
        units.DpValues.of(dp60, dp100, dp0, dp1, dp2);
        float dp3 = (float) 3.0;
        Dp.constructor_impl(dp3);
        float dp4 = (float) 4.0;
        units.DpValues.of(dp4, dp0, dp1, dp2, dp3);
        units.DpValues.of(dp4, dp5, dp10, dp15, dp20);
        units.DpValues.of(dp30, dp40, dp60, dp100, dp0);
        units.DpValues.of(dp100, dp24, dp36, dp2, dp0);
        Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp10);
        Dp.constructor_impl(dp5);
        units.DpValues.of(dp10, dp15, dp20, dp30, dp40);
        Dp.constructor_impl(dp60);
        Dp.constructor_impl(dp100);
        Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp1);
        // dp2 is 2.0f, so progress becomes 2.0f; as a static final field it is assigned exactly
        // once here.
        progress = Dp.constructor_impl(dp2);
        units.DpValues.of(dp3, dp4, dp12, dp14, dp16);
        units.DpValues.of(dp18, dp20, dp24, dp28, dp32);
        Dp.constructor_impl(dp36);
        Dp.constructor_impl(dp40);
        Dp.constructor_impl(dp48);
        units.DpValues.of((float) 56.0, dp64, dp72, dp80, dp112);
        units.DpValues.of(dp144, dp0, dp18, dp20, dp22);
        units.DpValues.of(dp24, dp26, dp28, dp30, dp32);
        Dp.constructor_impl((float) 34.0);
        Dp.constructor_impl(dp36);
        Dp.constructor_impl(dp38);
        Dp.constructor_impl(dp40);
        Dp.constructor_impl((float) 42.0);
        Dp.constructor_impl((float) 44.0);
        Dp.constructor_impl((float) 46.0);
        Dp.constructor_impl(dp48);
        Dp.constructor_impl(dp52);
        Dp.constructor_impl((float) 58.0);
        Dp.constructor_impl((float) 62.0);
        Dp.constructor_impl(dp70);
        Dp.constructor_impl(dp80);
        units.DpValues.of((float) 88.0, dp124, dp158, dp0, dp1);
        Dp.constructor_impl(dp5);
        Dp.constructor_impl((float) 321.0);
        Dp.constructor_impl((float) 768.0);
        Dp.constructor_impl((float) 1024.0);
        Dp.constructor_impl((float) 1440.0);
    }

    /**
     * Returns the static field, so any Dimens instance gives 2.0f, which callers treating it as Dp
     * read as 2dp.
     */
    @Override
    public final float getProgress() {
        return progress;
    }
}
