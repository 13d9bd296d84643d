/*
 * Adapts a composable content callback to TextFieldImplKt.l, passing the Composer and boxed flags
 * first and the captured callback last.
 */
package com.google.firebase.messaging;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class w_2 implements Function2 {
    public final Function2 d;

    public w_2(Function2 function2) {
        this.d = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return TextFieldImplKt.l((Composer) obj, (Integer) obj2, this.d);
    }
}
