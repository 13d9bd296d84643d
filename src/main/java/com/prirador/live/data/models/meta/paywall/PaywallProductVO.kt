/*
 * Groups a product's identifiers and link with its PaywallProductContentVO text entries, which may
 * be empty.
 */
package com.prirador.live.data.models.meta.paywall

data class PaywallProductVO(
    val product: String,
    val productId: String,
    val b2bLink: String,
    val content: List<PaywallProductContentVO>
)
