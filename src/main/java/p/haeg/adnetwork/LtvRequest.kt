/*
 * Builds the body of an LTV report and sends it as JSON to an endpoint assembled from remote
 * config. The body holds the session metadata fields, the ad count, a fixed schema version and the
 * ads as an array.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.features.ltv.LtvAd
import com.mibefen.sdk.engine.features.ltv.LtvMetaData

internal class LtvRequest<T>(
    private val ltvMetaData: LtvMetaData,
    private val ltvAds: List<LtvAd>
) : BaseLtvRequest<T>() {

    override fun buildRequest(): AdParams {
        return AdParamsBuilder(null, null)
            .build(
                false,
                false,
                false,
                "json",
                JsonAdParamsBuilder()
                    .fieldIfNotNull("start_session", ltvMetaData.start_session)
                    .fieldIfNotNull("end_session", ltvMetaData.end_session)
                    .fieldIfNotNull("duration", ltvMetaData.duration)
                    .fieldIfNotNull("threshold_time", ltvMetaData.threshold_time)
                    .fieldIfNotNull("number_of_ads", ltvAds.size)
                    .fieldIfNotNull("schema_ver", "1.2.1")
                    .withArray("ads", ltvAds)
                    .build()
            )
    }

    /**
     * The URL joins "https:", the apiUrl value and the ltvEndpoint value, each falling back to its
     * default. apiUrl must therefore begin with "//" and end with "/" for the parts to join.
     */
    override fun getEndpointUrl(): String = AdSdkManager.let {
        "https:" + it.getRemoteConfig().getString(
            "apiUrl",
            "//gw.adgateway.example/api/"
        ) + it.getRemoteConfig().getString(
            "ltvEndpoint",
            "v1/sdkltv"
        )
    }

}
