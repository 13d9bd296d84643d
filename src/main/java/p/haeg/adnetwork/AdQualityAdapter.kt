package p.haeg.adnetwork

import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties

import org.json.JSONObject

class AdQualityAdapter(private val mediationParams: MediationParams) :
    NativeAdapterBase<AdQualityAdNetworkProperties>(mediationParams) {

    override val nullView: Nothing?
        get() = null

    override fun loadAd(adView: AdQualityAdNetworkProperties) {
        // Every load replaces both the extractor and the wrapper. The same properties object
        // serves as the ad and as the SeatBidAd source.
        extractor = NativeJsonExtractor()
        adWrapper = MediationAdWrapper2(
            mediationParams.getAdView(),
            mediationParams.getEventBus(),
            adView,
            SeatBidAd(adView)
        )
    }

    override fun buildAdData(adView: AdQualityAdNetworkProperties, extractedData: JSONObject?): ExtractorParams {
        // This reads adWrapper, so loadAd must have run first.
        return ExtractorParams(adWrapper.getAdUnitId(), adWrapper.adSdk)
    }
}
