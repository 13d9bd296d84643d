/*
 * Describes user actions as a sealed set: argument-free objects for simple triggers, and data
 * classes carrying a product id or a purchase flag.
 */
package app.account.presentation

sealed class AccountEvent {
    object Refresh : AccountEvent()
    object BackEvent : AccountEvent()
    object ContactMailEvent : AccountEvent()
    object ContactPhoneEvent : AccountEvent()
    data class CheckIsInAppPurchaseEvent(val id: String) : AccountEvent()
    data class CancelSubscriptionEvent(val isInAppPurchase: Boolean) : AccountEvent()
}
