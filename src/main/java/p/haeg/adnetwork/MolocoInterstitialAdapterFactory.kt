package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

internal class MolocoInterstitialAdapterFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        // Ads use the registered Moloco interstitial info, which becomes null if it is missing or of another type (a
        // bidding ad's BidResponseData needs the session's bid response, which no session carries).
        val extractor = run {
            val singleAdInfo =
                AdSdkRegistry.getInstance()
                    .getConfig(AdSdk.MOLOCO, AdFormat.INTERSTITIAL) as? MolocoConfig
            MolocoAdData(singleAdInfo, AdObjectType.MOLOCO_INTERSTITIAL_DATA).apply {
                parseAdMarkup(WeakReference(adNetworkParams.ad))
            }
        }
        adNetworkParams.metaDataExtractor = extractor
        // VAST content gets the player-aware adapter. Every other data type uses the plain
        // adapter.
        val interstitialAdapter = when (extractor.dataType) {
            AdDataType.VAST -> MolocoVastInterstitialAdapter(adNetworkParams)
            else -> MolocoInterstitialAdapter(adNetworkParams)
        }
        return interstitialAdapter
    }
}
