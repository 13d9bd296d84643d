package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class RewardedAdFactory2 : AdNetworkFactory5 {
    override fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkListener? {
        val dataExtractor = PubMaticBidData(AdFormat.REWARDED)
        // After parsing, params hold the extractor as the ad. VAST goes to PubMatic, and every
        // other type goes to OpenWrap.
        dataExtractor.parseBidEvent(WeakReference(adNetworkParams.ad))
        adNetworkParams.setAd(dataExtractor)

        return when (dataExtractor.getDataType()) {
            AdDataType.VAST -> {
                PubMaticRewardedAdapter(adNetworkParams)
            }

            else -> {
                OpenWrapRewardedAdapter(adNetworkParams)
            }
        }
    }
}
