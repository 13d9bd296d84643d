package app.paywall.composer

/**
 * Benutzer- und Kontextdaten fuer den Aufbau der Piano-Composer-Custom-Variables.
 */
data class PianoCustomVariables(
    val isDarkMode: Boolean,
    val isLoggedIn: Boolean,
    val trialPurchasePermission: Boolean,
    val eligibleSpecialOffer: Boolean,
    val pageUrl: String,
    val creationDate: String,
    val articleId: String,
    val hasArticleId: Boolean,
    val contentClassification: String,
    val section: String?,
    val isSubscriber: Boolean,
    val guest: Boolean,
    val externalJwt: String?,
)
