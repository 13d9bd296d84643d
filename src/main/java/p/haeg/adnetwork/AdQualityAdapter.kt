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
        // NativeJsonExtractor is nowhere: the properties' JSON is the seat bid, which SeatBidAd reads (once).
        val seatBidAd = SeatBidAd(adView)
        extractor = seatBidAd
        adWrapper = ViberExchangeAdUnit(
            mediationParams.mediationSdk,
            mediationParams.adObject,
            adView,
            seatBidAd
        )
    }

    override fun buildAdData(adView: AdQualityAdNetworkProperties, extractedData: JSONObject?): ExtractorParams {
        // Before loadAd sets adWrapper, this gives nulls.
        return ExtractorParams(adWrapper?.getAdUnitId(), (adWrapper as? ViberExchangeAdUnit)?.getAdSdk())
    }
}
