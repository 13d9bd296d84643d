/*
 * Defines an AccountEvent carrying one id, and compares events by that id alone.
 */
package app.account

data class CheckIsInAppPurchase(val id: String) : AccountEvent()
