/*
 * Pairs the offer chosen for purchase with an optional tracking origin, as one ViewState case.
 */
package app.paywall

data class Subscribe(val offer: PaywallOffer, val trackingOrigin: AudioMode?) : ViewState()
