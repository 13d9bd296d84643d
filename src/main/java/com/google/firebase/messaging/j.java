/*
 * Semantics callbacks that apply a captured string to a SemanticsPropertyReceiver: selector 0 uses
 * the tooltip helper and any other value uses the text-field helper.
 */
package com.google.firebase.messaging;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

// Runs the lambda body selected by d.
public final class j implements Function1 {
    public final int d;
    public final String e;

    public j(String str, int i) {
        this.d = i;
        this.e = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return BasicTooltipKt.b(this.e, (SemanticsPropertyReceiver) obj);
            default:
                return TextFieldImplKt.d(this.e, (SemanticsPropertyReceiver) obj);
        }
    }
}
