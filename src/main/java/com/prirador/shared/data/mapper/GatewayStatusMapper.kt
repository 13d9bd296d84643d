/*
 * Builds a GatewayStatus by copying the status info's fields and storing a latency measured by the
 * client as the response time.
 */
package com.prirador.shared.data.mapper

import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.domain.model.meta.GatewayStatus
import com.prirador.shared.network.model.meta.GatewayStatusInfo

class GatewayStatusMapper : Mapper<Pair<*, *>, GatewayStatus> {
    override fun map(input: Pair<*, *>): GatewayStatus {
        // The Pair is untyped, so a wrong first element throws ClassCastException; the second
        // element may be any Number, e.g. Int 120 becomes 120L.
        val statusInfo = input.first as GatewayStatusInfo
        val clientLatency = (input.second as Number).toLong()
        return GatewayStatus(
            host = statusInfo.host,
            version = statusInfo.gatewayVersion,
            stage = statusInfo.gatewayStage,
            uptime = statusInfo.uptime,
            responseTimeMillis = clientLatency
        )
    }
}
