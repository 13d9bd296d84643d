/*
 * Keeps the paywall screen's state as a StateFlow fed by the purchase controller's billing
 * results. On creation it starts collecting onBillingFlowResult on the injected dispatcher, and
 * each emitted result replaces the stored one. clearBillingResult sets it back to null.
 */
package paywall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prirador.live.util.controller.PurchaseController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaywallFragmentViewModel(
    private val purchaseController: PurchaseController,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val mutableState = MutableStateFlow(PaywallFragmentState())
    val state = mutableState.asStateFlow()

    init {
        // Runs in viewModelScope, so collection is cancelled when the ViewModel is cleared.
        viewModelScope.launch(dispatcher) {
            purchaseController.onBillingFlowResult.collect(BillingResultCollector())
        }
    }

    /**
     * Observers then see null until the controller emits another result.
     */
    fun clearBillingResult() {
        mutableState.update {
            it.copy(billingFlowResult = null)
        }
    }

    private inner class BillingResultCollector : FlowCollector<PurchaseController.BillingFlowResult> {
        override suspend fun emit(value: PurchaseController.BillingFlowResult) {
            collectResult(value)
        }

        private fun collectResult(result: PurchaseController.BillingFlowResult) {
            mutableState.update {
                it.copy(billingFlowResult = result)
            }
        }
    }
}
