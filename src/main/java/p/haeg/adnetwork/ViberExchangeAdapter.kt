/*
 * Adapts a Viber Exchange banner for ad quality. Init registers the ad object and mediator data
 * and passes the data extractor's ad response to the tracker. When mediator data is ready, a
 * ViberExchangeAdUnit is built from the session.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties
import com.mibefen.sdk.engine.AdSdk

internal class ViberExchangeAdapter(
    adQualityAdNetworkProperties: AdQualityAdNetworkProperties,
    adNetworkParams: MediationAdSession,
) : AdQualityBannerAdapter(
    adQualityAdNetworkProperties,
    AdSdk.VIBER_EXCHANGE,
    adNetworkParams,
    false,
) {

    init {
        initAdapter(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
        adTracker.setAdResponse(adNetworkParams.dataExtractor?.adResponse)
    }

    override fun parseAdView(view: Any?): Void? {
        return null
    }

    override fun parseAdData(data: Any): Void? {
        return null
    }

    /**
     * Builds the unit from the session's mediator data rather than from the callback's arguments.
     * Nothing is built when adQualityProperties is null or the extractor is not a
     * MetaDataExtractor, and a null mediatorSdk throws.
     */
    override fun onMediatorDataReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adQualityProperties?.let { adNetworkPropertiesData ->
            val dataExtractor = adNetworkParams.dataExtractor
            val vAdDescriptorBuilder =
                dataExtractor as? MetaDataExtractor<Any> ?: return
            mediation = ViberExchangeAdUnit(
                adNetworkParams.mediatorExtraData.mediatorSdk!!,
                adNetworkParams.mediatorExtraData.adObject,
                adNetworkPropertiesData,
                vAdDescriptorBuilder,
            )
        }
    }
}
