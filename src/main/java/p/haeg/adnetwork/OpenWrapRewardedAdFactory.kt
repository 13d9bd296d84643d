package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class OpenWrapRewardedAdFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener? {
        val dataExtractor = PubMaticBidData(AdFormat.REWARDED)
        // After parsing, params hold the extractor. VAST goes to PubMatic, and every
        // other type goes to OpenWrap.
        dataExtractor.parseAdMarkup(WeakReference(adNetworkParams.ad))
        adNetworkParams.metaDataExtractor = dataExtractor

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
