package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.vungle.ads.NativeAd
import org.json.JSONObject

/**
 * The handler of a Vungle native ad handed to the SDK (NativeAdHandlerFactory's VUNGLE_NATIVE line): its extractor
 * and ad unit are the bundle Vungle's native loader (NativeAdWrapper) builds on this session; its unit is the ad's
 * placement.
 */
class VungleNativeAdapter(mediationParams: MediationParams) : NativeAdapterBase<NativeAd>(mediationParams) {

    @Suppress("UNCHECKED_CAST")
    override fun loadAd(adView: NativeAd) {
        val bundle = NativeAdWrapper(params).getOrCreateParams()
        extractor = bundle?.extractor as? AdDataExtractor<Any>
        adWrapper = bundle?.nativeAdapter as? BannerAdapterBase
    }

    override fun buildAdData(adView: NativeAd, extractedData: JSONObject?): ExtractorParams =
        ExtractorParams(adView.placementId, AdSdk.VUNGLE)
}
