/*
 * Single-argument callbacks with three captured values, sent by selector to one of four uses:
 * layout placement for draggable anchors, lifecycle observation for accessibility state, tooltip
 * focus and semantics, or text-field label sizing. The fields are declared e, g, f, and the
 * constructor fills them in that same order, so the second argument lands in g and the third in f.
 */
package com.google.firebase.messaging;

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

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Runs the lambda body selected by d.
public final class p_2 implements Function1 {
    public final int d;
    public final Object e;
    public final Object g;
    public final Object f;

    /**
     * Argument order is first, second, third, selector. Each branch casts e, g and f in that
     * order, so the caller must supply types that match the chosen selector.
     */
    public p_2(Object obj, Object obj2, Object obj3, int i) {
        this.d = i;
        this.e = obj;
        this.g = obj2;
        this.f = obj3;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 5 and every unlisted value fall to the label-size branch, which takes a Size.
        switch (this.d) {
            case 0:
                return DraggableAnchorsNode.a((MeasureScope) this.e, (DraggableAnchorsNode) this.g, (Placeable) this.f, (Placeable.PlacementScope) obj);
            case 1:
                return DraggableAnchorsNodeV2.a((MeasureScope) this.e, (DraggableAnchorsNodeV2) this.g, (Placeable) this.f, (Placeable.PlacementScope) obj);
            case 2:
                return AccessibilityServiceStateProvider_androidKt.f((LifecycleOwner) this.e, (Function1) this.g, (Function0) this.f, (DisposableEffectScope) obj);
            case 3:
                return BasicTooltipKt.h((CoroutineScope) this.e, (MutableState) this.g, (TooltipState) this.f, (FocusState) obj);
            case 4:
                return BasicTooltipKt.j((String) this.e, (CoroutineScope) this.g, (TooltipState) this.f, (SemanticsPropertyReceiver) obj);
            default:
                return TextFieldImplKt.c((TextFieldLabelPosition) this.e, (State) this.g, (MutableState) this.f, (Size) obj);
        }
    }
}
