/*
 * Single-argument callbacks that capture one untyped object, which invoke() casts per selector.
 * Selectors 0 and 1 drive wavy-progress offset animations, 2 and 3 register dialog and tooltip
 * disposables, 4 builds child semantics from a receiver and a traversable node, and any other
 * value places a Placeable.
 */
package com.google.firebase.messaging;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

// Runs the lambda body selected by d.
public final class h implements Function1 {
    public final int d;
    public final Object e;

    /**
     * The captured object must have the type that the selected branch casts e to; a mismatch only
     * shows up when invoke() runs.
     */
    public h(Object obj, int i) {
        this.d = i;
        this.e = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return BaseCircularWavyProgressNode$startOffsetAnimation$1.i((BaseCircularWavyProgressNode) this.e, (Animatable) obj);
            case 1:
                return BaseLinearWavyProgressNode$updateOffsetAnimation$1.i((BaseLinearWavyProgressNode) this.e, (Animatable) obj);
            case 2:
                return BasicEdgeToEdgeDialog_androidKt.f((DialogWrapper) this.e, (DisposableEffectScope) obj);
            case 3:
                return BasicTooltipKt.d((TooltipState) this.e, (DisposableEffectScope) obj);
            case 4:
                return ChildSemanticsNode.a((SemanticsPropertyReceiver) this.e, (TraversableNode) obj);
            default:
                return TextFieldImplKt.p((Placeable) this.e, (Placeable.PlacementScope) obj);
        }
    }
}
