/*
 * Wraps one of four no-argument callbacks as a Function0, each passing two captured values to a
 * static helper. Selector 0 queries accessibility state from a listener and manager, 1 works on an
 * AnchoredDraggableState with an untyped value, 2 animates a rounded shape, and any other value
 * runs a tooltip action in a coroutine scope.
 */
package com.google.firebase.messaging;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.TooltipState;

import el.CoroutineScope;

import kotlin.jvm.functions.Function0;

// Runs the lambda body selected by d.
public final class b_2 implements Function0 {
    public final int d;
    public final Object e;
    public final Object f;

    public b_2(Object obj, Object obj2, int i) {
        this.d = i;
        this.e = obj;
        this.f = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.d) {
            case 0:
                return AccessibilityServiceStateProvider_androidKt.b((Listener) this.e, (AccessibilityManager) this.f);
            case 1:
                return AnchoredDraggableState.f((AnchoredDraggableState) this.e, this.f);
            case 2:
                return AnimatedShapeKt.a((gl.g_2) this.e, (RoundedCornerShape) this.f);
            default:
                return BasicTooltipKt.g((CoroutineScope) this.e, (TooltipState) this.f);
        }
    }
}
