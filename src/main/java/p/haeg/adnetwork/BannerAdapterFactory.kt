package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Determines the correct banner ad adapter by identifying the ad's format.
 *
 * If the ad is VAST (Video Ad Serving Template), a dedicated adapter for VAST ads is returned.
 * For other types of banner ads, the default adapter is used.
 */
class BannerAdapterFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener? {

        // Bid data is parsed and stored on the session before either adapter is constructed.
        val adData = PubMaticBidData(
            AdFormat.BANNER
        ).also { data ->
            data.parseAdMarkup(
                WeakReference<Any>(adNetworkParams.ad)
            )
            adNetworkParams.metaDataExtractor = data
        }

        // Any type other than VAST, including an unparsed one, gets the default adapter.
        return when (adData.dataType) {
            AdDataType.VAST -> VastBannerAdapter(adNetworkParams)
            else -> DefaultBannerAdapter(adNetworkParams)
        }
    }
}
