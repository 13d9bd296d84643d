/*
 * Wraps a no-argument Boolean query over a Compose State: selector 0 asks TextFieldImplKt.r, any
 * other value asks TextFieldImplKt.h, and the primitive result is boxed.
 */
package com.google.firebase.messaging;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

// Runs the lambda body selected by d.
public final class b0_2 implements Function0 {
    public final int d;
    public final State e;

    public b0_2(int i, State state) {
        this.d = i;
        this.e = state;
    }

    @Override
    public final Object invoke() {
        switch (this.d) {
            case 0:
                return Boolean.valueOf(TextFieldImplKt.r(this.e));
            default:
                return Boolean.valueOf(TextFieldImplKt.h(this.e));
        }
    }
}
