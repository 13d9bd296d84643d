package paywall

import android.webkit.WebView
import com.prirador.live.util.controller.PurchaseController

/**
 * Data class representing various states of the Paywall flow.
 *
 * @property offers List of available offers.
 * @property b2bOfferUrl URL for the B2B offer.
 * @property isPaywallError Indicates if an error occurred in the paywall.
 * @property isPaywallLoading Indicates if the paywall is loading.
 * @property lastPurchaseFlowStartedWith Last offer used to start the purchase flow.
 * @property shouldShowRegistration Indicates whether the registration needs to be shown.
 * @property billingFlowResult State of the most recent billing flow.
 * @property isBillingFlowRunning Defines if purchase flow is running
 * @property isWebViewPaywall Defines if a web paywall is being shown
 */
data class PaywallState(
    val offers: List<PaywallOfferData> = emptyList(),
    val b2bOfferUrl: String = "",
    val isPaywallError: Boolean = false,
    val isPaywallLoading: Boolean = false,
    val billingFlowResult: PurchaseController.BillingFlowResult? = null,
    val lastPurchaseFlowStartedWith: Offer? = null,
    val shouldShowRegistration: Boolean = false,
    val isBillingFlowRunning: Boolean = false,
    val isWebViewPaywall: Boolean = false,
    val composerMvTest: String = "",
    val composerCampaignId: String = "",
    val composerOfferId: String = "",
    val composerSource: String = "",
    val composerSalesorganisationId: String = "",
    val composerButtonLabel: String = "",
    val isRegistrationRunning: Boolean = false,
    val isUserLoggedIn: Boolean = false,
    val webState: WebState = WebState.Idle
) {
    /**
     * Sealed so that a `when` over the web paywall state can cover all five cases without an else
     * branch. A new PaywallState starts in Idle.
     */
    sealed class WebState {
        data object Idle : WebState()
        data object Loading : WebState()
        /**
         * Holds the WebView itself. copy() of PaywallState passes the same instance on, and
         * equality compares it by reference because View does not override equals.
         */
        data class Success(val webView: WebView) : WebState()
        data class Error(val message: String) : WebState()
        /**
         * Kept apart from Error and carries no message.
         */
        data object Timeout : WebState()
    }
}
