/*
 * Two-argument Compose lambda whose kind picks one of three calls built from a stored object and
 * two ints. Kind 0 replays MeteringNotification as its restart lambda. Kind 1 forwards to a
 * cursor-handle helper, and the default branch calls HbErrorScreen with the stored object as its
 * Function0.
 */
package app.paywall;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import ui.common.compose.HbErrorScreen;

public final class PaywallLambda2 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object value;
    public final int intArg1;
    public final int intArg2;

    /**
     * Restart-lambda constructor: sets kind 0 and stores the modifier, the value and the caller
     * flags of a MeteringNotification call.
     */
    public PaywallLambda2(Modifier value, int intArg1, int intArg2) {
        this.kind = 0;
        this.intArg1 = intArg1;
        this.value = value;
        this.intArg2 = intArg2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The boxed flags from the composer are ignored. Instead, the stored flags are
                // OR-ed with 1 and passed through updateChangedFlags before the call.
                MeteringNotificationKt.MeteringNotification((Modifier) this.value, this.intArg1, composer, RecomposeScopeImplKt.updateChangedFlags(this.intArg2 | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                return AndroidCursorHandle_androidKt.e((Modifier) this.value, this.intArg1, this.intArg2, (Composer) obj, (Integer) obj2);
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Here intArg1 is the flags word that gets OR-ed with 1, while intArg2 is passed
                // unchanged as the last argument.
                HbErrorScreen.HbErrorScreen(RecomposeScopeImplKt.updateChangedFlags(this.intArg1 | 1), (kotlin.jvm.functions.Function0) this.value, composer2, this.intArg2);
                return kotlin.Unit.INSTANCE;
        }
    }

    public PaywallLambda2(int intArg1, int intArg2, int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }
}
