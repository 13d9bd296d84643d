/*
 * Holds padding values and a content function, and its two-argument invoke passes them, with the
 * Composer and the unboxed int, to ButtonKt.b when d is 0 and to ButtonKt.d for any other d.
 */
package androidx.compose.material;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import zh.q;

public final class l1 implements zh.p_2 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final PaddingValues e;
    public final q f;

    public l1(PaddingValues paddingValues, q content, int kind) {
        this.d = kind;
        this.e = paddingValues;
        this.f = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.d;
        Composer composer = (Composer) composerArg;
        // Unboxing throws NullPointerException if changedArg is null and ClassCastException if it
        // is not an Integer.
        int intValue = ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                return ButtonKt.b(this.e, this.f, composer, intValue);
            default:
                return ButtonKt.d(this.e, this.f, composer, intValue);
        }
    }
}
