/*
 * Domain form of a paywall product with its list of offer text blocks.
 */
package com.prirador.shared.domain.model.paywall

data class PaywallProduct(
    val product: String,
    val productId: String,
    val b2bLink: String,
    val content: List<PaywallProductContent>,
)
