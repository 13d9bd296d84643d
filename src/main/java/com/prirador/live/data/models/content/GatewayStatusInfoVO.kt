/*
 * Immutable status record that Gson fills from JSON, mapping the hyphenated keys Gateway-Version
 * and Gateway-Stage to camelCase fields and the other fields by name.
 */
package com.prirador.live.data.models.content

import com.google.gson.annotations.SerializedName

data class GatewayStatusInfoVO(
    val host: String,

    @SerializedName("Gateway-Version")
    val gatewayVersion: String,

    @SerializedName("Gateway-Stage")
    val gatewayStage: String,

    val uptime: String
)
