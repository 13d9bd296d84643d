package com.google.firebase.messaging;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import mi.Function2;

// Runs the lambda body selected by d.
public final class u implements Function2 {
    public final int d;
    public final long e;
    public final TextStyle f;
    public final Function2 g;
    public final int h;

    /**
     * The first int is passed through to the callee as h, and the last int is the index.
     */
    public u(long j, TextStyle textStyle, Function2 function2, int i, int i2) {
        this.d = i2;
        this.e = j;
        this.f = textStyle;
        this.g = function2;
        this.h = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.d) {
            case 0:
                // The second argument is unboxed, so a null Integer throws NullPointerException.
                return ProvideContentColorTextStyleKt.b(this.e, this.f, this.g, this.h, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TextFieldImplKt.v(this.e, this.f, this.g, this.h, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
