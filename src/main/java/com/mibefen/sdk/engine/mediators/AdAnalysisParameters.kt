package com.mibefen.sdk.engine.mediators

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Represents parameters required for mediation analysis of an ad.
 *
 *
 * @property adObject Object of ad to be analyzed.
 * @property adFormat The format of the ad.
 * @property adNetworkSdk The SDK associated with the ad network.
 * @property mediationUnitId The mediation unit ID.
 * @property adNetworkUnitId The ad network unit ID. Can be null.
 * @property bidResponse Bid response data. Can be null.
 * @property mediationCid Mediation CID. Can be null.
 * @property adNetworkCid Ad network CID. Can be null.
 * @property extraData Additional extra data. Can be null.
 */
data class AdAnalysisParameters(
    val adObject: Any,
    val adFormat: AdFormat,
    val adNetworkSdk: AdSdk,
    val mediationUnitId: String,
    val adNetworkUnitId: String? = null,
    val bidResponse: String? = null,
    val mediationCid: String? = null,
    val adNetworkCid: String? = null,
    val extraData: Map<String, Any>? = null,
)
