/*
 * Display text for one paywall product entry: offer, name, button and extra-info strings, plus
 * info lines under a header.
 */
package com.prirador.live.data.models.meta.paywall

data class PaywallProductContentVO(
    val productId: String,
    val actionOffer: String,
    val medium: String,
    val infoHeader: String,
    val info: List<String>,
    val productName: String,
    val productOffer: String,
    val productInfo: String,
    val buttonLabel: String,
    val additionalInfo: String
)
