/*
 * Events that EventParser builds: an offer CTA click or a login click, each carrying the tracking
 * strings copied from the event payload.
 */
package app.paywall.composer

/**
 * Einheitliches Event-Modell aus Piano Composer.
 */
sealed class PaywallEvent {

    data class CtaClick(
        val offer: ComposerOfferType,
        val tracking: Tracking,
    ) : PaywallEvent()

    data class LoginClick(
        val tracking: Tracking,
    ) : PaywallEvent()

    data class Tracking(
        val mvTest: String,
        val buttonLabel: String,
        val offerId: String,
        val campaignId: String,
        val salesorganisationId: String,
        val source: String,
    )
}
