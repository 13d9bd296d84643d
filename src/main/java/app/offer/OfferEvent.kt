/*
 * Closed set of two singleton events, Retry and Dismiss, for offer handling.
 */
package app.offer

sealed class OfferEvent {
    object Retry : OfferEvent()

    object Dismiss : OfferEvent()
}
