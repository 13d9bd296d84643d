package com.prirador.live.data.models.content

import i7.b_2

/**
 * Every field is a non-null String; uptime is kept as text, never parsed.
 */
data class GatewayStatusInfoVO(
    val host: String,

    @b_2("Gateway-Version")
    val gatewayVersion: String,

    @b_2("Gateway-Stage")
    val gatewayStage: String,

    val uptime: String
)
