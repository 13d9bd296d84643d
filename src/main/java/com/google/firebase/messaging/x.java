/*
 * Graphics-layer callbacks that read a captured State: selectors 0 and 1 pick TextFieldImplKt.u
 * and TextFieldImplKt.j, and any other value picks TextFieldImplKt.a, each given the
 * GraphicsLayerScope passed to invoke().
 */
package com.google.firebase.messaging;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

// Runs the lambda body selected by d.
public final class x implements Function1 {
    public final int d;
    public final State e;

    public x(int i, State state) {
        this.d = i;
        this.e = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return TextFieldImplKt.u(this.e, (GraphicsLayerScope) obj);
            case 1:
                return TextFieldImplKt.j(this.e, (GraphicsLayerScope) obj);
            default:
                return TextFieldImplKt.a(this.e, (GraphicsLayerScope) obj);
        }
    }
}
