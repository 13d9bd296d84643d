package com.prirador.shared.domain.model.paywall

/** One offer text block of a paywall product. */
data class PaywallProductContent(
    val productId: String,
    val actionOffer: String,
    val medium: String,
    val infoHeader: String,
    val info: List<String>,
    val productName: String,
    val productOffer: String,
    val productInfo: String,
    val buttonLabel: String,
    val additionalInfo: String,
)
