/*
 * The paywall product as the backend sends it, with its offer blocks nested as Content; its fields
 * mirror the domain PaywallProduct.
 */
package com.prirador.shared.network.model.paywall

/** A paywall product as GET v2/paywall/content/{platform} sends it. */
data class PaywallProduct(
    val product: String,
    val productId: String,
    val b2bLink: String,
    val content: List<Content>,
) {
    /**
     * Same ten fields as the domain PaywallProductContent.
     */
    data class Content(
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
}
