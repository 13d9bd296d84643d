package p.haeg.adnetwork

import com.inmobi.ads.InMobiNative
import com.mibefen.sdk.engine.AdSdk
import org.json.JSONObject

/**
 * The handler of an InMobi native ad handed to the SDK (NativeAdHandlerFactory's INMOBI_NATIVE line): its extractor
 * and ad unit are the binding InMobi's native loader (InMobiNativeAdapter, by NativeAdBinder) builds on this session;
 * its unit is the ad's creative id, as InMobi's interstitial handler names the ad.
 */
class InMobiNativeHandler(mediationParams: MediationParams) : NativeAdapterBase<InMobiNative>(mediationParams) {

    @Suppress("UNCHECKED_CAST")
    override fun loadAd(adView: InMobiNative) {
        adLoader = InMobiNativeAdapter(params)
        val bundle = adLoader?.getOrCreateParams()
        extractor = bundle?.extractor as? AdDataExtractor<Any>
        adWrapper = bundle?.nativeAdapter as? BannerAdapterBase
    }

    override fun buildAdData(adView: InMobiNative, extractedData: JSONObject?): ExtractorParams =
        ExtractorParams(adView.creativeId, AdSdk.INMOBI)
}
