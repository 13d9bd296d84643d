/*
 * One-argument handler whose behavior `$r8$classId` picks. Depending on the mode, it forwards its
 * argument to a callback, records the argument in a Compose state first, or uses the state to
 * build what it forwards. Both constructors take the id explicitly and differ only in parameter
 * order.
 */
package app.paywall;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.TextLayoutResult;

import app.account.AccountAction;
import app.account.ConfirmationRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextLayoutHandler implements Function1 {
    public final int $r8$classId;
    public final MutableState state;
    public final Function1 callback;

    public TextLayoutHandler(MutableState mutableState, Function1 function1, int i) {
        this.$r8$classId = i;
        this.state = mutableState;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                ((Integer) obj).intValue();
                this.callback.invoke(new LoginRequest((PaywallOffer) this.state.getValue(), AudioMode.DEFAULT));
                return Unit.INSTANCE;
            case 1:
                TextLayoutResult textLayoutResult = (TextLayoutResult) obj;
                // Stores the layout in the state and then forwards it; mode 2 reads a
                // `TextLayoutResult` from its state to map taps.
                this.state.setValue(textLayoutResult);
                this.callback.invoke(textLayoutResult);
                return Unit.INSTANCE;
            case 2:
                Offset offset = (Offset) obj;
                TextLayoutResult textLayoutResult2 = (TextLayoutResult) this.state.getValue();
                // Before any layout is stored, the tap is dropped. Otherwise the tap position
                // becomes a character offset, forwarded as an `Integer`.
                if (textLayoutResult2 != null) {
                    this.callback.invoke(Integer.valueOf(textLayoutResult2.getOffsetForPosition_k_4lQ0M(offset.unbox_impl())));
                }
                return Unit.INSTANCE;
            case 3:
                AccountAction action = (AccountAction) obj;
                // A `ConfirmationRequest` is not forwarded and only sets the state to true; every
                // other action goes straight to the callback.
                if (action.equals(ConfirmationRequest.INSTANCE)) {
                    this.state.setValue(Boolean.TRUE);
                } else {
                    this.callback.invoke(action);
                }
                return Unit.INSTANCE;
            default:
                // Ids 4 and above store the string in the state and then forward it.
                String str = (String) obj;
                this.state.setValue(str);
                this.callback.invoke(str);
                return Unit.INSTANCE;
        }
    }

    public TextLayoutHandler(Function1 function1, MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.callback = function1;
        this.state = mutableState;
    }
}
