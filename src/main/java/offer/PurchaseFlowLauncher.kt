package offer

import android.app.Activity

class PurchaseFlowLauncher(
    val mode: Int,
    val viewModel: PaywallViewModel,
    val activity: Activity
) {

    // Mode 0 listens for billing results; any other mode starts the subscription flow.
    suspend fun launch() {
        if (mode == 0) {
            // Suspends until the result flow completes or this coroutine is cancelled.
            viewModel.purchaseController.onBillingFlowResult.collect(PurchaseResultCollector(viewModel, activity))
        } else {
            viewModel.purchaseController.launchPurSubscriptionFlow(activity)
        }
    }
}
