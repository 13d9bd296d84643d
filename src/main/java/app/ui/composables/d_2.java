/*
 * One-argument function that runs a back-handler lifecycle effect. Kind 0 calls the BackHandlerKt
 * helper and any other kind the PredictiveBackHandlerKt helper, each with the stored handler, the
 * flag and the given LifecycleStartStopEffectScope.
 */
package app.ui.composables;

import androidx.activity.compose.internal.BackHandlerCompat;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

public final class d_2 implements functions.Function1 {
    public final int d;
    public final BackHandlerCompat f;
    public final boolean e;

    public d_2(BackHandlerCompat handler, boolean flag, int kind) {
        this.d = kind;
        this.f = handler;
        this.e = flag;
    }

    @Override
    public final Object invoke(Object eff) {
        switch (this.d) {
            case 0:
                return BackHandlerKt.d((ComposeBackHandler) this.f, this.e, (LifecycleStartStopEffectScope) eff);
            default:
                return PredictiveBackHandlerKt.c((ComposePredictiveBackHandler) this.f, this.e, (LifecycleStartStopEffectScope) eff);
        }
    }
}
