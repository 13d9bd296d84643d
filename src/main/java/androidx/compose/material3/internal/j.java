/*
 * Captures a string and, given a SemanticsPropertyReceiver, passes both to BasicTooltipKt.b when d
 * is 0 or to TextFieldImplKt.d otherwise.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import zh.l;

public final class j implements l {
    // Selects which lambda body invoke runs.
    public final int d;
    public final String e;

    public j(String text, int kind) {
        this.d = kind;
        this.e = text;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        String text = this.e;
        // The receiver is cast before the switch, so both kinds need an argument of that type.
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) argument;
        switch (kind) {
            case 0:
                return BasicTooltipKt.b(text, semanticsPropertyReceiver);
            default:
                return TextFieldImplKt.d(text, semanticsPropertyReceiver);
        }
    }
}
