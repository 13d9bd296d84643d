/*
 * One-argument function that takes an effect scope and forwards it, with two captured objects, to
 * one of three helpers chosen by kind. Kind 0 runs a disposable back-handler effect, kind 1 a
 * start-stop back-handler effect, and any other kind a report-drawn disposable effect with a
 * FullyDrawnReporter and an action.
 */
package app.ui.composables;

import androidx.activity.FullyDrawnReporter;
import androidx.activity.compose.internal.BackHandlerDispatcherCompat;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

public final class e implements functions.Function1 {
    public final int d;
    /**
     * Both captured objects are untyped; the types they need depend on kind and are checked only
     * when invoke casts them.
     */
    public final Object e;
    public final Object f;

    public e(Object first, Object second, int kind) {
        this.d = kind;
        this.e = first;
        this.f = second;
    }

    @Override
    public final Object invoke(Object eff) {
        switch (this.d) {
            case 0:
                return BackHandlerKt.b((BackHandlerDispatcherCompat) this.e, (ComposeBackHandler) this.f, (DisposableEffectScope) eff);
            case 1:
                return BackHandlerKt.e((BackHandlerDispatcherCompat) this.e, (ComposeBackHandler) this.f, (LifecycleStartStopEffectScope) eff);
            default:
                return ReportDrawnKt.b((FullyDrawnReporter) this.e, (functions.VoidAction) this.f, (DisposableEffectScope) eff);
        }
    }
}
