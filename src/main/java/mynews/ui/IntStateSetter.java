/*
 * Zero-argument callback that writes its fixed int into a Compose MutableIntState when invoked.
 * Both branches of the kind switch perform the same write, so the result does not depend on kind.
 */
package mynews.ui;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class IntStateSetter implements Function0 {
    public final int kind;
    public final int value;
    public final MutableIntState state;

    public IntStateSetter(int value, MutableIntState state, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setIntValue(this.value);
                return Unit.INSTANCE;
            default:
                this.state.setIntValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
