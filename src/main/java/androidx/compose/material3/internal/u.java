/*
 * Stores a long, a TextStyle, a function object and an int. A two-argument invoke passes them,
 * followed by the Composer and the unboxed int, to ProvideContentColorTextStyleKt.b when d is 0 or
 * to TextFieldImplKt.v otherwise.
 */
package androidx.compose.material3.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

public final class u implements zh.p_2 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final long e;
    public final TextStyle f;
    public final zh.p_2 g;
    public final int h;

    /**
     * The long and the int are kept as primitives and passed on unchanged. invoke's own int, taken
     * from the boxed argument, goes after the Composer.
     */
    public u(long contentColor, TextStyle textStyle, zh.p_2 content, int changedFlags, int kind) {
        this.d = kind;
        this.e = contentColor;
        this.f = textStyle;
        this.g = content;
        this.h = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.d;
        int intValue = ((Integer) changedArg).intValue();
        TextStyle textStyle = this.f;
        zh.p_2 content = this.g;
        long contentColor = this.e;
        int changedFlags = this.h;
        switch (kind) {
            case 0:
                return ProvideContentColorTextStyleKt.b(contentColor, textStyle, content, changedFlags, (Composer) composerArg, intValue);
            default:
                return TextFieldImplKt.v(contentColor, textStyle, content, changedFlags, (Composer) composerArg, intValue);
        }
    }
}
