package app.account.presentation

/**
 * Objects without data keep the default toString, so logs show class name plus hash.
 */
sealed class AccountEvent {
    object Refresh : AccountEvent()
    object DeleteAccountEvent : AccountEvent()
    object ManageAccountEvent : AccountEvent()
    object LogoutEvent : AccountEvent()
    data class CheckIsInAppPurchase(val id: String) : AccountEvent()
    data class CancelSubscription(val isInAppPurchase: Boolean) : AccountEvent()
}
