/*
 * Actions a paywall passes to the view model: log in or subscribe for an offer, or the B2B offer.
 */
package paywall

sealed class PaywallAction {
    data class Login(val offer: Offer, val trackingOrigin: PaywallSource = PaywallSource.DEFAULT) : PaywallAction()
    data class Subscribe(val offer: Offer, val trackingOrigin: PaywallSource? = PaywallSource.DEFAULT) : PaywallAction()
    data object B2BOffer : PaywallAction()
}
