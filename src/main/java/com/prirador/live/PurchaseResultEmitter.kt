/*
 * Reacts to paywall states that carry a billing flow result: successful purchases are reported to
 * analytics together with the paywall's composer campaign fields, and every result is then handed
 * to UIHelper for display unless an article is active.
 */
package com.prirador.live

import app.analytics.AnalyticsFacade
import app.article.state.ArticlesState
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.helper.UIHelper
import kotlinx.coroutines.flow.FlowCollector
import paywall.PaywallState

class PurchaseResultEmitter(private val activity: MainActivity) : FlowCollector<PaywallState> {
    override suspend fun emit(value: PaywallState) {
        handleResult(value)
    }

    private suspend fun handleResult(paywallState: PaywallState) {
        // States without a billing flow result are ignored entirely.
        val result = paywallState.billingFlowResult ?: return
        // The article flag is read once, before tracking, and that value decides whether the UI
        // step below runs.
        val articleState = activity.uiState.state.value
        val isArticleActive = articleState.isArticleActive

        // Only a Success result is tracked; any other result skips analytics but can still reach
        // the UI step.
        if (result is PurchaseController.BillingFlowResult.Success) {
            val tracking = AnalyticsFacade
            tracking.trackPurchase(
                context = activity,
                purchase = result.purchase,
                composerMvTest = paywallState.composerMvTest,
                composerCampaignId = paywallState.composerCampaignId,
                composerOfferId = paywallState.composerOfferId,
                composerSource = paywallState.composerSource,
                composerSalesorganisationId = paywallState.composerSalesorganisationId,
                composerButtonLabel = paywallState.composerButtonLabel,
            )
        }

        // While an article is shown, the billing result is not surfaced in the UI here
        if (isArticleActive) return

        // The activity serves as both context and notification host, and its data source is passed
        // as the paywall view model.
        UIHelper.consumeBillingFlowResult(
            activity = activity,
            paywallViewModel = activity.dataSource,
            notificationHost = activity,
            result = result,
        )
    }
}
