/*
 * Exposes a single density-independent size, 2dp, as the float that getProgress returns through
 * the FloatProvider interface. The static initializer creates the shared instance and then runs a
 * long series of Dp and defineDimens calls on fixed values. progress is assigned partway through
 * that series, so outside callers see it only once class initialization has finished.
 */
package dimens;

import androidx.compose.ui.unit.Dp;

import app.theme3.FloatProvider;

import units.Google;

public final class AppDimens implements FloatProvider {
    public static final AppDimens INSTANCE;
    public static final float progress;

    // Builds the dimension set; only the 2dp value is kept.
    static {
        // INSTANCE is created before progress is assigned. Code running inside this initializer
        // would therefore read progress as 0.0f.
        INSTANCE = new AppDimens();
        // Each size is a plain float in dp units. Dp.constructor_impl is applied to the raw float,
        // as for Compose's Dp value class, so the numbers stay as written.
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
        // defineDimens takes five dp values per call. The same floats are reused across calls, so
        // changing one local such as dp24 changes every call that passes it.
        Google.defineDimens(dp24, dp32, dp0, dp40, dp48);
        Google.defineDimens(dp32, dp38, dp24, dp32, dp0);
        Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp48);
        float dp52 = (float) 52.0;
        Dp.constructor_impl(dp52);
        Dp.constructor_impl(dp32);
        float dp36 = (float) 36.0;
        Dp.constructor_impl(dp36);
        Dp.constructor_impl(dp40);
        float dp44 = (float) 44.0;
        Dp.constructor_impl(dp44);
        Dp.constructor_impl(dp18);
        float dp28 = (float) 28.0;
        Google.defineDimens(dp28, dp18, dp0, dp16, dp24);
        Google.defineDimens(dp16, dp14, dp22, dp14, dp20);
        float dp30 = (float) 30.0;
        Google.defineDimens(dp30, dp20, dp0, dp18, dp28);
        Dp.constructor_impl(dp18);
        Dp.constructor_impl(dp16);
        Dp.constructor_impl(dp24);
        Dp.constructor_impl(dp16);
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
        Google.defineDimens(dp80, dp0, dp72, dp80, dp0);
        float dp64 = (float) 64.0;
        Dp.constructor_impl(dp64);
        float dp70 = (float) 70.0;
        Dp.constructor_impl(dp70);
        Dp.constructor_impl(dp48);
        float dp58 = (float) 58.0;
        Google.defineDimens(dp58, dp36, dp44, dp0, dp0);
        Google.defineDimens(dp12, dp18, dp12, dp14, dp20);
        Google.defineDimens(dp14, dp16, dp22, dp16, dp18);
        Google.defineDimens(dp24, dp18, dp16, dp22, dp16);
        Google.defineDimens(dp14, dp20, dp14, dp0, dp0);
        Dp.constructor_impl(dp24);
        Dp.constructor_impl(dp32);
        Dp.constructor_impl(dp24);
        Dp.constructor_impl(dp20);
        float dp26 = (float) 26.0;
        Google.defineDimens(dp26, dp20, dp24, dp32, dp24);
        Google.defineDimens(dp20, dp26, dp20, dp0, dp20);
        float dp1 = (float) 1.0;
        Dp.constructor_impl(dp1);
        Dp.constructor_impl(dp30);
        Dp.constructor_impl(dp0);
        float dp100 = (float) 100.0;
        Dp.constructor_impl(dp100);
        Dp.constructor_impl(dp1);
        float dp2 = (float) 2.0;
        Google.defineDimens(dp2, dp2, dp0, dp0, dp1);
        Dp.constructor_impl(dp2);
        // The inner call yields 2.0f, which is negated and wrapped again, giving -2dp.
        Dp.constructor_impl(-Dp.constructor_impl(dp2));
        Dp.constructor_impl(dp20);
        float dp5 = (float) 5.0;
        Google.defineDimens(dp5, dp1, dp12, dp18, dp16);
        Dp.constructor_impl(dp22);
        Dp.constructor_impl(dp20);
        // Sizes used only once are written as float literals instead of named locals.
        Dp.constructor_impl((float) 220.0);
        Google.defineDimens((float) 280.0, dp0, dp16, dp22, dp5);
        float dp10 = (float) 10.0;
        Google.defineDimens(dp10, dp20, dp24, dp5, dp10);
        float dp15 = (float) 15.0;
        Dp.constructor_impl(dp15);
        Dp.constructor_impl(dp20);
        Dp.constructor_impl(dp30);
        Dp.constructor_impl(dp40);
        float dp60 = (float) 60.0;
        Google.defineDimens(dp60, dp100, dp0, dp1, dp2);
        float dp3 = (float) 3.0;
        Dp.constructor_impl(dp3);
        float dp4 = (float) 4.0;
        Google.defineDimens(dp4, dp0, dp1, dp2, dp3);
        Google.defineDimens(dp4, dp5, dp10, dp15, dp20);
        Google.defineDimens(dp30, dp40, dp60, dp100, dp0);
        Google.defineDimens(dp100, dp24, dp36, dp2, dp0);
        Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp10);
        Dp.constructor_impl(dp5);
        Google.defineDimens(dp10, dp15, dp20, dp30, dp40);
        Dp.constructor_impl(dp60);
        Dp.constructor_impl(dp100);
        Dp.constructor_impl(dp0);
        Dp.constructor_impl(dp1);
        // Dp.constructor_impl(2.0f) gives 2.0f, so progress, and with it getProgress, is 2.0f.
        // Changing dp2 above would also change every defineDimens call that passes dp2, such as
        // the one with dp2, dp2, dp0, dp0 and dp1.
        progress = Dp.constructor_impl(dp2);
        Google.defineDimens(dp3, dp4, dp12, dp14, dp16);
        Google.defineDimens(dp18, dp20, dp24, dp28, dp32);
        Dp.constructor_impl(dp36);
        Dp.constructor_impl(dp40);
        Dp.constructor_impl(dp48);
        Google.defineDimens((float) 56.0, dp64, dp72, dp80, dp112);
        Google.defineDimens(dp144, dp0, dp18, dp20, dp22);
        Google.defineDimens(dp24, dp26, dp28, dp30, dp32);
        Dp.constructor_impl((float) 34.0);
        Dp.constructor_impl(dp36);
        Dp.constructor_impl(dp38);
        Dp.constructor_impl(dp40);
        Dp.constructor_impl((float) 42.0);
        Dp.constructor_impl(dp44);
        Dp.constructor_impl((float) 46.0);
        Dp.constructor_impl(dp48);
        Dp.constructor_impl(dp52);
        Dp.constructor_impl(dp58);
        Dp.constructor_impl((float) 62.0);
        Dp.constructor_impl(dp70);
        Dp.constructor_impl(dp80);
        Google.defineDimens((float) 88.0, dp124, dp158, dp0, dp1);
        Dp.constructor_impl(dp5);
        Dp.constructor_impl((float) 321.0);
        Dp.constructor_impl((float) 768.0);
        Dp.constructor_impl((float) 1024.0);
        Dp.constructor_impl((float) 1440.0);
    }

    @Override // app.theme3.FloatProvider
    public final float getProgress() {
        return progress;
    }
}
