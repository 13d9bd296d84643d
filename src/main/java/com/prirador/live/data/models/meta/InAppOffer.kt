/*
 * Holds an offer token and billing-library pricing phases; only offerId can be reassigned.
 */
package com.prirador.live.data.models.meta

import com.android.billingclient.api.ProductDetails.PricingPhase

data class InAppOffer(
    val offerToken: String,
    var offerId: String,
    val pricingPhases: List<PricingPhase>
)
