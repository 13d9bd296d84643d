/*
 * Forwards each billing flow result emitted by a flow into PaywallViewModel's uiState by building
 * a copy of the current PaywallUiState that carries the result and writing it back.
 */
package app.paywall;

import com.prirador.live.util.controller.PurchaseController;

public final class BillingResultCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final PaywallViewModel viewModel;

    public BillingResultCollector(PaywallViewModel paywallViewModel) {
        this.viewModel = paywallViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        PurchaseController.BillingFlowResult billingFlowResult = (PurchaseController.BillingFlowResult) obj;
        PaywallViewModel paywallViewModel = this.viewModel;
        uk.o1_2 mutableStateFlow = paywallViewModel.uiState;
        Object value;
        PaywallUiState updateState;
        // Each pass reads the current value again and builds a new copy from it. The loop ends
        // only when i accepts that value and copy, so the result is always applied to the latest
        // value read.
        do {
            value = mutableStateFlow.getValue();
            updateState = PaywallUiState.copy((PaywallUiState) value, null, null, false, false, billingFlowResult, null, false, false, false, null, null, null, false, false, null, 32623);
        } while (!mutableStateFlow.i(value, updateState));
        return kotlin.Unit.INSTANCE;
    }
}
