/*
 * Describes an offer by a display name and a token.
 */
package paywall

interface Offer {
    fun getDisplayName(): String
    val token: String
}
