/*
 * Two-argument function, called with a Composer and an Integer, that re-runs one of four
 * composable calls chosen by kind. Each call gets the captured flag, content, changed flags and
 * default flags. Kinds 0 and 1 pass the raw arguments to back-handler helpers. Kinds 2 and 3 call
 * the MyNewsReports and LoadingScreen composables directly and return Unit.
 */
package app.ui.composables;

import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import ui.common.compose.LoadingScreenKt;

import base.Unit;

import mynews.ui.MyNewsReportsKt;

import kotlin.jvm.functions.Function2;

public final class g_2 implements Function2 {
    public final int d;
    public final Object f;
    public final boolean e;
    public final int g;
    public final int h;

    public g_2(Object content, boolean flag, int changedFlags, int defaultFlags, int kind) {
        this.d = kind;
        this.f = content;
        this.e = flag;
        this.g = changedFlags;
        this.h = defaultFlags;
    }

    /**
     * Takes the flag first but fills the same fields as the other constructor; only the argument
     * order differs.
     */
    public g_2(boolean flag, functions.VoidAction content, int changedFlags, int defaultFlags, int kind) {
        this.d = kind;
        this.e = flag;
        this.f = content;
        this.g = changedFlags;
        this.h = defaultFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.d) {
            case 0:
                return BackHandlerKt.a(this.e, (functions.VoidAction) this.f, this.g, this.h, (Composer) first, (Integer) second);
            case 1:
                return BackHandler_androidKt.b(this.e, (functions.VoidAction) this.f, this.g, this.h, (Composer) first, (Integer) second);
            case 2:
                // The Integer argument is only checked for null with getClass, and its value is
                // not passed on.
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                functions.VoidAction voidAction = (functions.VoidAction) this.f;
                // Sets bit 0 of the stored changed flags before updateChangedFlags, as Compose
                // restart lambdas do; for example, 4 becomes 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.g | 1);
                MyNewsReportsKt.MyNewsReportsScreen(this.e, voidAction, composer, updateChangedFlags, this.h);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) first;
                ((Integer) second).getClass();
                // In this branch the untyped content field holds a Modifier, not an action.
                Modifier modifier = (Modifier) this.f;
                int i = this.g;
                LoadingScreenKt.LoadingScreen(this.e, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1), this.h);
                return Unit.INSTANCE;
        }
    }
}
