package app.paywall.composer

/**
 * The offer a Composer paywall's call-to-action names by its offerId; null for an unknown or
 * empty id.
 */
enum class ComposerOfferType(val offerId: String) {
    Monthly("monthly"),
    Special("special");

    companion object {
        fun fromOfferId(offerId: String): ComposerOfferType? = entries.firstOrNull { it.offerId == offerId }
    }
}
