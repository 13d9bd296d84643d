/*
 * Paywall action that carries the chosen offer and its tracking origin. Equality and hashing use
 * both fields, with the hash being 31 times the offer's hash plus the origin's, and toString
 * labels the action Login.
 */
package app.paywall

class LoginRequest(
    val offer: PaywallOffer, val trackingOrigin: TrackingOrigin
) : EmptyActions() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginRequest) return false
        if (offer != other.offer) return false
        if (trackingOrigin != other.trackingOrigin) return false
        return true
    }

    override fun hashCode(): Int {
        var result = offer.hashCode()
        result = 31 * result + trackingOrigin.hashCode()
        return result
    }

    override fun toString(): String {
        return "Login(offer=$offer, trackingOrigin=$trackingOrigin)"
    }
}
