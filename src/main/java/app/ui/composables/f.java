/*
 * No-argument action that forwards a stored handler, flag and callback to a back-handler helper.
 * Kind 0 uses the plain handler with a VoidAction callback, and any other kind the predictive
 * handler with a two-argument Function2 callback.
 */
package app.ui.composables;

import androidx.activity.compose.internal.BackHandlerCompat;

import kotlin.jvm.functions.Function2;

public final class f implements functions.VoidAction {
    public final int d;
    public final BackHandlerCompat f;
    public final boolean e;
    /**
     * The callback's real type depends on kind and is cast only in invoke.
     */
    public final base.FunctionType g;

    public f(BackHandlerCompat handler, boolean flag, base.FunctionType callback, int kind) {
        this.d = kind;
        this.f = handler;
        this.e = flag;
        this.g = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.d) {
            case 0:
                return BackHandlerKt.c((ComposeBackHandler) this.f, this.e, (functions.VoidAction) this.g);
            default:
                return PredictiveBackHandlerKt.e((ComposePredictiveBackHandler) this.f, this.e, (Function2) this.g);
        }
    }
}
