/*
 * Suspends while collecting the purchase view model's state, passed through FlowTransformer with
 * argument 2, into a PurchaseStateCollector.
 */
package app.paywall

import app.bookmarks.FlowTransformer

class ViewStateCollector(private val viewModel: PaywallBottomSheet) {

    suspend fun collectViewState() {
        val purchaseVm = viewModel.purchaseViewModel
        uk.q.k(FlowTransformer(purchaseVm.state, 2)).collect(PurchaseStateCollector(viewModel))
    }
}
