/*
 * Tracks a successful purchase once and then releases page display tracking when billing has
 * stopped. handlePurchase reads a PaywallState and, once billing succeeded, is no longer running
 * and nothing was tracked yet, sends the purchase with its composer campaign data to
 * AnalyticsFacade. It then calls setBillingFlowRunning(false), which fires onPageTrackingAllowed.
 * Both flags live in a MutableStateFlow exposed read-only as purchaseState.
 */
package app.paywall.purchase

import android.content.Context

import androidx.lifecycle.ViewModel

import com.prirador.live.util.controller.PurchaseController

import paywall.PaywallState

import app.analytics.AnalyticsFacade

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PaywallPurchaseViewModel(
    private val trackingHelper: AnalyticsFacade
)  : ViewModel() {

    /**
     * The initial state allows page tracking, so a first setBillingFlowRunning(false) fires the
     * callback even before any purchase.
     */
    private val screenState = MutableStateFlow(PurchaseScreenState())
    val purchaseState = screenState.asStateFlow()

    fun handlePurchase(context: Context, paywallState: PaywallState, onPageTrackingAllowed: () -> Unit) {

        // isPurchaseTracked stops a second analytics event when handlePurchase is called again
        // with the same successful state.
        if (paywallState.billingFlowResult is PurchaseController.BillingFlowResult.Success && !screenState.value.isPurchaseTracked && !paywallState.isBillingFlowRunning) {
            trackingHelper.trackPurchase(
                context,
                paywallState.billingFlowResult.purchase,
                paywallState.composerMvTest,
                paywallState.composerCampaignId,
                paywallState.composerOfferId,
                paywallState.composerSource,
                paywallState.composerSalesorganisationId,
                paywallState.composerButtonLabel
            )
            // Re-allowing page tracking lets the following call invoke the callback once more
            // after a purchase, even if it already fired earlier.
            screenState.update {
                it.copy(
                    isPageDisplayTrackingAllowed = true,
                    isPurchaseTracked = true
                )
            }
            setBillingFlowRunning(isBillingFlowRunning = false, onPageTrackingAllowed = onPageTrackingAllowed)
        }

    }

    // Page display tracking is released only once, after the billing flow has ended.
    fun setBillingFlowRunning(isBillingFlowRunning: Boolean, onPageTrackingAllowed: () -> Unit) {
        // After firing, the flag is cleared, so later calls do nothing until handlePurchase sets
        // it again.
        if (screenState.value.isPageDisplayTrackingAllowed && !isBillingFlowRunning) {
            screenState.update { it.copy(isPageDisplayTrackingAllowed = false) }
            onPageTrackingAllowed.invoke()
        }
    }

}
