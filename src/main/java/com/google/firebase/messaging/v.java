/*
 * Composable callbacks that pass a captured State, long value, text style and content callback,
 * plus the Composer and change flags from invoke(), to one of two text-field helpers chosen by
 * selector. The second invoke argument must be an Integer, which is unboxed before the call.
 */
package com.google.firebase.messaging;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

// Runs the lambda body selected by d.
public final class v implements Function2 {
    public final int d;
    public final State e;
    public final long f;
    public final TextStyle g;
    public final Function2 h;

    public v(State state, long j, TextStyle textStyle, Function2 function2, int i) {
        this.d = i;
        this.e = state;
        this.f = j;
        this.g = textStyle;
        this.h = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.d) {
            case 0:
                return TextFieldImplKt.g(this.e, this.f, this.g, this.h, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TextFieldImplKt.q(this.e, this.f, this.g, this.h, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
