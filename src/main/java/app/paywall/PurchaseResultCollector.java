/*
 * Writes each billing flow result from PurchaseController into PurchaseViewModel's state as a new
 * PaywallFragmentState.
 */
package app.paywall;

import paywall.PaywallFragmentState;

import com.prirador.live.util.controller.PurchaseController;

public final class PurchaseResultCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final PurchaseViewModel viewModel;

    public PurchaseResultCollector(PurchaseViewModel purchaseViewModel) {
        this.viewModel = purchaseViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        PurchaseController.BillingFlowResult billingFlowResult = (PurchaseController.BillingFlowResult) obj;
        PurchaseViewModel purchaseViewModel = this.viewModel;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = purchaseViewModel.state;
        Object value;
        PaywallFragmentState updateState;
        // The new state does not depend on the old value. compareAndSet retries until the value it
        // replaces is the one just read, and each emission fully replaces the previous result.
        do {
            value = mutableStateFlow.getValue();
            updateState = new PaywallFragmentState(billingFlowResult);
        } while (!mutableStateFlow.compareAndSet(value, updateState));
        return kotlin.Unit.INSTANCE;
    }
}
