/*
 * Captures one object and, with one argument, casts both for one of six targets picked by d. Kinds
 * 0 and 1 pass a progress node and an Animatable to a nested class's static d. Kinds 2 and 3 pass
 * a DialogWrapper or a TooltipState with a DisposableEffectScope. Kind 4 passes a
 * SemanticsPropertyReceiver and a TraversableNode to ChildSemanticsNode.a. Any other d passes a
 * Placeable and a PlacementScope to TextFieldImplKt.p.
 */
package androidx.compose.material3.internal;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import zh.l;

public final class g_2 implements l {
    // Selects which lambda body invoke runs.
    public final int d;
    public final Object e;

    /**
     * The kind must match the type of the captured object, because the cast happens only later in
     * invoke.
     */
    public g_2(Object captured, int kind) {
        this.d = kind;
        this.e = captured;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        Object captured = this.e;
        switch (kind) {
            case 0:
                return BaseCircularWavyProgressNode$startOffsetAnimation$1.d((BaseCircularWavyProgressNode) captured, (Animatable) argument);
            case 1:
                return BaseLinearWavyProgressNode$updateOffsetAnimation$1.d((BaseLinearWavyProgressNode) captured, (Animatable) argument);
            case 2:
                return BasicEdgeToEdgeDialog_androidKt.f((DialogWrapper) captured, (DisposableEffectScope) argument);
            case 3:
                return BasicTooltipKt.d((TooltipState) captured, (DisposableEffectScope) argument);
            case 4:
                return ChildSemanticsNode.a((SemanticsPropertyReceiver) captured, (TraversableNode) argument);
            default:
                return TextFieldImplKt.p((Placeable) captured, (Placeable.PlacementScope) argument);
        }
    }
}
