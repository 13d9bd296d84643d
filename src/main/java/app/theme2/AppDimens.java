/*
 * Compose padding constants in dp: large 15, medium 11, small 10 and extra-small 5.
 */
package app.theme2;

import androidx.compose.ui.unit.Dp;

public abstract class AppDimens {
    public static final float largePadding;
    public static final float mediumPadding;
    public static final float smallPadding;
    public static final float extraSmallPadding;

    static {
        Dp.constructor_impl(44);
        largePadding = Dp.constructor_impl(15);
        mediumPadding = Dp.constructor_impl(11);
        Dp.constructor_impl(32);
        smallPadding = Dp.constructor_impl(10);
        extraSmallPadding = Dp.constructor_impl(5);
    }
}
