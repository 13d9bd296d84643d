package mynews.ui;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Writes the captured value into state on every call. Both kinds do the same.
 */
public final class IntStateSetter implements Function0 {
    public final int kind;
    public final int value;
    public final MutableIntState state;

    /**
     * The value comes first and kind comes last in the argument order.
     */
    public IntStateSetter(int i, MutableIntState mutableIntState, int i2) {
        this.kind = i2;
        this.value = i;
        this.state = mutableIntState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = this.value;
                this.state.setIntValue(i);
                return Unit.INSTANCE;
            default:
                int i2 = this.value;
                this.state.setIntValue(i2);
                return Unit.INSTANCE;
        }
    }
}
