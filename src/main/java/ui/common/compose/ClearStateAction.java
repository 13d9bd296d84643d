/*
 * Resets a Compose mutable state and then runs a callback, returning Unit. Kinds 0 and 1 set the
 * state to false, and every other kind sets it to an empty string. The two-argument constructor
 * fixes the kind at 2, so it clears a text state.
 */
package ui.common.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateAction implements Function0 {
    public final int kind;
    public final MutableState state;
    public final Function0 callback;

    public ClearStateAction(Function0 function0, MutableState mutableState) {
        kind = 2;
        this.callback = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // The state is written before the callback runs, so the callback already sees the cleared
        // value.
        switch (kind) {
            case 0:
                this.state.setValue(false);
                callback.invoke();
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                callback.invoke();
                break;
            default:
                this.state.setValue("");
                callback.invoke();
                break;
        }
        return Unit.INSTANCE;
    }

    public ClearStateAction(MutableState state, Function0 callback, int kind) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
    }
}
