/*
 * Gives each offer a rank from its id and compares only those ranks, so sorting puts the intro
 * offer first and unmatched ids last.
 */
package app.paywall

import model.PaywallOfferType

/**
 * Orders offers: the intro offer first, then empty and advantage offer ids ranked depending on [descending], all others last.
 */
class OfferOrderComparator(val descending: Boolean) : Comparator<PaywallOffer> {
    override fun compare(o1: PaywallOffer, o2: PaywallOffer): Int {
        val firstOfferId = o1.id
        // With descending, the ranks are intro 0, empty id 1 and advantage 2; otherwise the empty
        // id ties with intro at 0 and advantage gets 1; any other id is 3.
        val firstOfferOrder = when {
            // The intro check comes first, so an intro id ranks 0 whatever descending is.
            firstOfferId == PaywallOfferType.INTRO.offer.getOfferId() -> 0
            descending && firstOfferId == "" -> 1
            descending && firstOfferId == PaywallOfferType.ADVANTAGE.offer.getOfferId() -> 2
            !descending && firstOfferId == "" -> 0
            !descending && firstOfferId == PaywallOfferType.ADVANTAGE.offer.getOfferId() -> 1
            else -> 3
        }

        val secondOfferId = o2.id
        val secondOfferOrder = when {
            secondOfferId == PaywallOfferType.INTRO.offer.getOfferId() -> 0
            descending && secondOfferId == "" -> 1
            descending && secondOfferId == PaywallOfferType.ADVANTAGE.offer.getOfferId() -> 2
            !descending && secondOfferId == "" -> 0
            !descending && secondOfferId == PaywallOfferType.ADVANTAGE.offer.getOfferId() -> 1
            else -> 3
        }

        // Negative when o1 ranks lower: an advantage offer against an unmatched one gives
        // compareValues(2, 3), so the advantage offer sorts first.
        return compareValues(firstOfferOrder, secondOfferOrder)
    }
}
