/*
 * Picks one of two collections by the constructor integer: zero passes a FlowTransformer around
 * the session state flow, together with a PrivacyFlagUpdater, to uk.q.j, and any other value feeds
 * billing flow results to a BillingResultCollector.
 */
package app.paywall

import app.bookmarks.FlowTransformer

internal class PaywallCollector(
    private val viewModel: PaywallViewModel,
    private val paywallCollector: Int,
) {
    suspend fun run () {
        when (paywallCollector) {
            0 -> {
                val flow = uk.q.k(FlowTransformer(viewModel.sessionManager.sessionState, 3))
                uk.q.j(flow, PrivacyFlagUpdater(viewModel, null))
            }
            else -> {
                viewModel.purchaseController.onBillingFlowResult.collect(BillingResultCollector(viewModel))
            }
        }
    }
}
