/*
 * Immutable bundle of nine strings; as a data class, its equality, hashCode and copy() cover all
 * nine fields.
 */
package com.prirador.live.data.models.helpscout

data class GatewayHeaderVO(
    val gatewayUrl: String,
    val accessToken: String,
    val purchaseToken: String,
    val accountId: String,
    val packageName: String,
    val subscriptionId: String,
    val lastValidate: String,
    val deviceVersion: String,
    val basicAuth: String
)
