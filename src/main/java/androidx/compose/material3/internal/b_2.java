/*
 * Holds two captured objects and, with no arguments, passes them to one of four targets chosen by
 * d. When d is 0 they are a Listener and an AccessibilityManager, and when d is 1 an
 * AnchoredDraggableState and a plain Object. When d is 2 they are a tk.l and a RoundedCornerShape,
 * and for any other d an rk.b0_2 and a TooltipState.
 */
package androidx.compose.material3.internal;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.TooltipState;

import tk.l;

public final class b_2 implements zh.a_2 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final Object e;
    public final Object f;

    public b_2(Object first, Object second, int kind) {
        this.d = kind;
        this.e = first;
        this.f = second;
    }

    @Override
    public final Object invoke() {
        int kind = this.d;
        Object capturedFirst = this.e;
        Object capturedSecond = this.f;
        switch (kind) {
            case 0:
                return AccessibilityServiceStateProvider_androidKt.b((Listener) capturedFirst, (AccessibilityManager) capturedSecond);
            case 1:
                // The second value is passed without a cast, so for this kind it may be of any
                // type.
                return AnchoredDraggableState.f((AnchoredDraggableState) capturedFirst, capturedSecond);
            case 2:
                return AnimatedShapeKt.a((l) capturedFirst, (RoundedCornerShape) capturedSecond);
            default:
                return BasicTooltipKt.g((rk.b0_2) capturedFirst, (TooltipState) capturedSecond);
        }
    }
}
