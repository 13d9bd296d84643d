/*
 * Exposes the latest billing flow result as a read-only StateFlow of PaywallFragmentState. The
 * state starts with no result and changes each time PurchaseController emits one.
 */
package app.paywall;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.prirador.live.util.controller.PurchaseController;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import paywall.PaywallFragmentState;

public final class PurchaseViewModel extends ViewModel {
    public final StateFlow readOnlyState;
    public final PurchaseController purchaseController;
    public final MutableStateFlow state;

    public PurchaseViewModel(PurchaseController purchaseController, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
        // getClass throws NullPointerException when the dispatcher is null, so construction fails
        // at this point.
        coroutineDispatcher.getClass();
        this.purchaseController = purchaseController;
        MutableStateFlow c = StateFlowKt.MutableStateFlow(new PaywallFragmentState(null));
        this.state = c;
        this.readOnlyState = FlowKt.asStateFlow(c);
        // Collection of getOnBillingFlowResult is handed to CoroutineLauncher.launch at
        // construction, and each result it receives goes to PurchaseResultCollector.
        coroutines.CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), coroutineDispatcher, null, (scope, continuation) -> purchaseController.getOnBillingFlowResult().collect(new PurchaseResultCollector(this), (kotlin.coroutines.Continuation) continuation), 2);
    }
}
