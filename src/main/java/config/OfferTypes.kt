package config

import com.prirador.live.data.models.meta.InAppOffer

/**
 * The Play Store offers of the premium subscription the paywall knows by id; inAppOffer stands in
 * for the billing offer until the store's own offers have loaded.
 */
enum class OfferTypes(val inAppOffer: InAppOffer) {
    INTRO(InAppOffer("", "intro", emptyList())),
    ADVANTAGE(InAppOffer("", "advantage", emptyList()));
}
