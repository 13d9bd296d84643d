/*
 * Holds three captured objects and takes one argument, all with types that depend on d, and
 * forwards them in the order e, g, f, argument. Kinds 0 and 1 pass a MeasureScope, an anchors
 * node, a Placeable and a PlacementScope to DraggableAnchorsNode.a or DraggableAnchorsNodeV2.a.
 * Kind 2 passes a LifecycleOwner, two function objects and a DisposableEffectScope. Kinds 3 and 4
 * go to BasicTooltipKt.h and j with a TooltipState. Any other d passes a TextFieldLabelPosition, a
 * State, a MutableState and a Size to TextFieldImplKt.c.
 */
package androidx.compose.material3.internal;

import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.lifecycle.LifecycleOwner;

import zh.l;

public final class p_2 implements l {
    // Selects which lambda body invoke runs.
    public final int d;
    public final Object e;
    public final Object g;
    public final Object f;

    /**
     * The second constructor argument is stored in g and the third in f. Because invoke reads e,
     * g, f, the targets still receive them in constructor order.
     */
    public p_2(Object first, Object second, Object third, int kind) {
        this.d = kind;
        this.e = first;
        this.g = second;
        this.f = third;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        Object capturedSecond = this.g;
        Object capturedFirst = this.e;
        switch (kind) {
            case 0:
                return DraggableAnchorsNode.a((MeasureScope) capturedFirst, (DraggableAnchorsNode) capturedSecond, (Placeable) this.f, (Placeable.PlacementScope) argument);
            case 1:
                return DraggableAnchorsNodeV2.a((MeasureScope) capturedFirst, (DraggableAnchorsNodeV2) capturedSecond, (Placeable) this.f, (Placeable.PlacementScope) argument);
            case 2:
                return AccessibilityServiceStateProvider_androidKt.f((LifecycleOwner) capturedFirst, (l) capturedSecond, (zh.a_2) this.f, (DisposableEffectScope) argument);
            case 3:
                return BasicTooltipKt.h((rk.b0_2) capturedFirst, (MutableState) capturedSecond, (TooltipState) this.f, (FocusState) argument);
            case 4:
                return BasicTooltipKt.j((String) capturedFirst, (rk.b0_2) capturedSecond, (TooltipState) this.f, (SemanticsPropertyReceiver) argument);
            default:
                return TextFieldImplKt.c((TextFieldLabelPosition) capturedFirst, (State) capturedSecond, (MutableState) this.f, (Size) argument);
        }
    }
}
