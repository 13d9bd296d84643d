/*
 * Flags that let PaywallPurchaseViewModel gate purchase and page tracking.
 */
package app.paywall.purchase

data class PurchaseScreenState(
    val isPageDisplayTrackingAllowed: Boolean = true,
    val isPurchaseTracked: Boolean = false,
)
