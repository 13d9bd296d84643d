/*
 * Wires a Prebid native ad into the shared native pipeline. setupNativeAd wraps the ad in mediator
 * data, in network params with a fresh EventBus, and in an AdRequestHolder, which it stores. It
 * then copies the ad info, the viewBinder enricher and the mediator ad data out of the holder's
 * params. getExtractorParams later reads bid info from that mediator data.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import org.prebid.mobile.PrebidNativeAd

internal class PrebidNativeAdapter(mediationParams: MediationParams) :
    NativeAdapterBase<PrebidNativeAd>(mediationParams) {

    override fun setupNativeAd(nativeAd: PrebidNativeAd) {
        val mediatorData = MediatorData(
            adSdk = AdSdk.PREBID,
            adObject = nativeAd,
            adFormat = AdFormat.NATIVE,
            mediatorExtraData = mediatorExtraData
        )
        val adNetworkParams = AdNetworkParams(
            adActivityHolder = AdActivityHolder(),
            mediatorData = mediatorData,
            adReference = nativeAd,
            eventBus = EventBus(ScopeProvider.provideDefaultScope()),
            context = activity
        )
        val adRequestHolder = AdRequestHolder(
            params = adNetworkParams,
            adDataBundle = AdDataBundle(
                viewBinder = ViewBinder(),
                mediatorAdData = MediatorAdData(
                    activity = activity!!,
                    adView = null,
                    adViewHandler = AdViewHandler2(adNetworkParams),
                    data = mediatorData,
                    adCallback = AdCategory.NATIVE_AD,
                    jsonAdParams = this.jsonAdParams
                )
            )
        )
        requestHolder = adRequestHolder
        // If getOrCreateParams returns null, jsonAdData, adDataExtractor and mediatorAdData keep
        // their previous values.
        adRequestHolder.getOrCreateParams()?.let {
            mediatorData.adInfo = it.mediatorAdData.adInfo
            jsonAdData = it.viewBinder?.enricher
            adDataExtractor = it.viewBinder
            mediatorAdData = it.mediatorAdData
        }
    }

    override fun getAdObject(): Any? = null

    override fun getExtractorParams(nativeAd: PrebidNativeAd, extractedData: JSONObject?): ExtractorParams {
        val extractorParams = ExtractorParams(mediatorExtraData, mediatorAdData.adInfo)
        // bidInfo stays null when the media data is not PrebidNativeAdData.
        val extractor = mediatorAdData.mediaData as? PrebidNativeAdData
        extractorParams.bidInfo = extractor?.adData
        return extractorParams
    }
}
