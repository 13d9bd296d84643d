/*
 * Adapts a myTarget NativeAd for mediation tracking. loadAd wraps the ad in MediatorExtraData,
 * with the ad source as placement id, and builds a loader through AdInfoProvider. When
 * checkAdapter returns false, it takes the extractor and ad wrapper from the loader's params.
 * buildAdData then reports the ad source together with the wrapper's SDK.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.nativeads.NativeAd

import org.json.JSONObject

class MyTargetNativeAdapter(mediationParams: MediationParams) :
    NativeAdapterBase<NativeAd>(mediationParams) {
    override val nullView: Any?
        get() = null

    override fun loadAd(adView: NativeAd) {
        val mediatorData = MediatorExtraData(
            AdSdk.MYTARGET,
            adView,
            AdFormat.NATIVE,
            getAdSource(adView)
        )

        mediatorData.setPlacementId(getAdSource(adView))

        adLoader =
            AdInfoProvider.createLoader(
                buildParams(
                    adView,
                    mediatorData,
                    "MyTargetMediationAdapter"
                )
            )

        // The extractor and wrapper are replaced only when checkAdapter is false; otherwise the
        // earlier values stay.
        if (!checkAdapter(adLoader, "MyTargetMediationAdapter")) {
            adLoader?.getOrCreateParams()?.let { adInfo ->
                extractor = adInfo.extractor as? AdDataExtractor<Any>
                adWrapper = adInfo.nativeAdapter as? BannerAdapterBase
            }
        }
    }

    override fun buildAdData(adView: NativeAd, extractedData: JSONObject?): ExtractorParams {
        return ExtractorParams(getAdSource(adView), (adWrapper as? MyTargetAdWrapper)?.getAdSdk())
    }

    fun getAdSource(ad: NativeAd?): String {
        // A null ad or a null adSource both give an empty string, and that string then also serves
        // as the placement id.
        return ad?.adSource ?: ""
    }
}
