/*
 * Maps each billing result onto the paywall state: cancel and error each set one flag and clear
 * the other. Success closes the hosting activity without touching the state.
 */
package offer

import android.app.Activity
import com.prirador.live.util.controller.PurchaseController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PurchaseResultCollector(
    val viewModel: PaywallViewModel,
    val activity: Activity
) : FlowCollector<PurchaseController.BillingFlowResult> {

    override suspend fun emit(value: PurchaseController.BillingFlowResult) {
        when (value) {
            PurchaseController.BillingFlowResult.Canceled -> {
                viewModel.uiState.update { it.copy(isError = false, isCancelled = true) }
            }
            PurchaseController.BillingFlowResult.Error -> {
                viewModel.uiState.update { it.copy(isError = true, isCancelled = false) }
            }
            is PurchaseController.BillingFlowResult.Success -> {
                // No flags change here because the screen is closed instead.
                activity.finish()
            }
        }
    }
}
