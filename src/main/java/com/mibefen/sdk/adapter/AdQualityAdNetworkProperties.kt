package com.mibefen.sdk.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType

/**
 * A network's winning bid as it hands it to the SDK (Viber Exchange's native ad): the network, the mediation ad unit,
 * the bid's creative id and its content of the given type (HTML, VAST, or a bid response whose first seat bid's "adm"
 * holds the creative), which `SeatBidAd` reads.
 */
class AdQualityAdNetworkProperties(
    val adNetwork: AdSdk,
    val mediationAdUnitId: String,
    val creativeId: String?,
    val contentType: AdDataType,
    val content: String?,
)
