/*
 * Immutable value holder of four strings and a millisecond response time.
 */
package com.prirador.shared.domain.model.meta

data class GatewayStatus(
    val host: String,
    val version: String,
    val stage: String,
    val uptime: String,
    val responseTimeMillis: Long
)
