/*
 * Wraps a State in a no-argument function that returns the Boolean from TextFieldImplKt.r(state)
 * when d is 0 or TextFieldImplKt.h(state) otherwise.
 */
package androidx.compose.material3.internal;

import androidx.compose.runtime.State;

public final class b0_2 implements zh.a_2 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final State e;

    /**
     * Unlike the neighbouring classes, this constructor takes kind first.
     */
    public b0_2(int kind, State state) {
        this.d = kind;
        this.e = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.d;
        State state = this.e;
        switch (kind) {
            case 0:
                return Boolean.valueOf(TextFieldImplKt.r(state));
            default:
                return Boolean.valueOf(TextFieldImplKt.h(state));
        }
    }
}
