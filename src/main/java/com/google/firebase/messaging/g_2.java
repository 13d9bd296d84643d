/*
 * Zero-argument callbacks bound to one AnchoredDraggableState. Selectors 0 and 1 run the bodies of
 * the two anchoredDrag lambdas, 2 and 3 call static helpers on the state, and any other value
 * calls AnchoredDraggableState.a.
 */
package com.google.firebase.messaging;

import kotlin.jvm.functions.Function0;

// Runs the lambda body selected by d.
public final class g_2 implements Function0 {
    public final int d;
    public final AnchoredDraggableState e;

    /**
     * State comes first and the selector second, unlike the constructors here that lead with the
     * selector.
     */
    public g_2(AnchoredDraggableState anchoredDraggableState, int i) {
        this.d = i;
        this.e = anchoredDraggableState;
    }

    @Override
    public final Object invoke() {
        switch (this.d) {
            case 0:
                return AnchoredDraggableState$anchoredDrag$2.i(this.e);
            case 1:
                return AnchoredDraggableState$anchoredDrag$4.i(this.e);
            case 2:
                return AnchoredDraggableState.c(this.e);
            case 3:
                return AnchoredDraggableState.e(this.e);
            default:
                return AnchoredDraggableState.a(this.e);
        }
    }
}
