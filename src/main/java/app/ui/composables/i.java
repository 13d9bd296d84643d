/*
 * One-argument function that forwards a stored back dispatcher, a predictive back handler and the
 * scope it receives to PredictiveBackHandlerKt. Kind 0 treats the scope as a
 * DisposableEffectScope, and any other kind as a LifecycleStartStopEffectScope.
 */
package app.ui.composables;

import androidx.activity.compose.internal.BackHandlerDispatcherCompat;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

public final class i implements functions.Function1 {
    public final int d;
    public final BackHandlerDispatcherCompat e;
    public final ComposePredictiveBackHandler f;

    public i(BackHandlerDispatcherCompat dispatcher, ComposePredictiveBackHandler handler, int kind) {
        this.d = kind;
        this.e = dispatcher;
        this.f = handler;
    }

    /**
     * A scope of the wrong type for the chosen kind fails with a ClassCastException here.
     */
    @Override
    public final Object invoke(Object eff) {
        switch (this.d) {
            case 0:
                return PredictiveBackHandlerKt.d(this.e, this.f, (DisposableEffectScope) eff);
            default:
                return PredictiveBackHandlerKt.f(this.e, this.f, (LifecycleStartStopEffectScope) eff);
        }
    }
}
