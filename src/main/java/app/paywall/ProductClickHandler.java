/*
 * Click action for paywall purchase buttons. It reads the current value of a Compose state at
 * click time and sends the matching purchase event to a callback. The constructor used decides the
 * mode.
 */
package app.paywall;

import androidx.compose.runtime.MutableState;

import app.account.CheckIsInAppPurchase;
import com.prirador.shared.domain.model.paywall.Product;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProductClickHandler implements Function0 {
    public final int $r8$classId;
    public final MutableState state;
    public final Function1 callback;

    /**
     * State-then-callback order selects mode 1, which expects the state to hold a `Product` or
     * null.
     */
    public ProductClickHandler(MutableState mutableState, Function1 function1) {
        this.$r8$classId = 1;
        this.state = mutableState;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // Mode 0 wraps the current `PaywallOffer` in a `Subscribe` event with
                // `AudioMode.DEFAULT`. The state is read on each click, so later changes to the
                // offer are picked up.
                Subscribe subscribe = new Subscribe((PaywallOffer) this.state.getValue(), AudioMode.DEFAULT);
                this.callback.invoke(subscribe);
                return Unit.INSTANCE;
            default:
                Product product = (Product) this.state.getValue();
                // With no product in the state, the click does nothing.
                if (product != null) {
                    this.callback.invoke(new CheckIsInAppPurchase(product.getId()));
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Callback-then-state order selects mode 0, which expects the state to hold a `PaywallOffer`.
     */
    public ProductClickHandler(Function1 function1, MutableState mutableState) {
        this.$r8$classId = 0;
        this.callback = function1;
        this.state = mutableState;
    }
}
