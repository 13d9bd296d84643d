/*
 * Paywall screen state: the latest billing flow result, or null.
 */
package paywall

import com.prirador.live.util.controller.PurchaseController

data class PaywallFragmentState(
    val billingFlowResult: PurchaseController.BillingFlowResult? = null,
)
