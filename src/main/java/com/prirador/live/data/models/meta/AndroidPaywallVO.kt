/*
 * Pairs a product id string with a medium string, both read-only.
 */
package com.prirador.live.data.models.meta

data class AndroidPaywallVO(
    val productId: String,
    val medium: String,
)
