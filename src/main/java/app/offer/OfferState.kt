/*
 * Holds the subscription info for the offer screen, absent until loaded.
 */
package app.offer

import com.prirador.live.data.models.meta.SubscriptionInfoVO

data class OfferState(
    val subscriptionInfo: SubscriptionInfoVO? = null
)
