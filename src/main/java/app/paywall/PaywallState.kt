/*
 * Holds one immutable snapshot of the paywall screen: the offers, loading and error flags, billing
 * and registration progress, login status, tracking identifiers, and the web content state that
 * WebViewPaywall renders.
 */
package app.paywall

import com.prirador.live.util.controller.PurchaseController

/**
 * As a data class, equality compares all fifteen fields.
 */
data class PaywallState(
    val offers: List<PaywallOffer>,
    val b2bOfferUrl: String,
    val isPaywallError: Boolean,
    val isPaywallLoading: Boolean,
    val billingFlowResult: PurchaseController.BillingFlowResult?,
    val lastPurchaseFlowStartedWith: PaywallOffer?,
    val shouldShowRegistration: Boolean,
    val isBillingFlowRunning: Boolean,
    val isWebViewPaywall: Boolean,
    val composerMvTest: String,
    val composerCampaignId: String,
    val composerOfferId: String,
    val isRegistrationRunning: Boolean,
    val isUserLoggedIn: Boolean,
    val webState: ConsentGrantsData?,
)
