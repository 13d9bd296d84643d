/*
 * Holds a gateway's host, version, stage and uptime; SerializedName lets Gson map the hyphenated
 * keys.
 */
package com.prirador.shared.network.model.meta

import com.google.gson.annotations.SerializedName

data class GatewayStatusInfo(
    val host: String,
    @SerializedName("Gateway-Version")
    val gatewayVersion: String,
    @SerializedName("Gateway-Stage")
    val gatewayStage: String,
    val uptime: String,
)
