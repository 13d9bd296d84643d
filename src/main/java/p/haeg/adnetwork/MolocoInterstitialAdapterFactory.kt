package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

internal class MolocoInterstitialAdapterFactory : AdNetworkFactory5 {
    override fun create(adNetworkParams: AdNetworkParams): IAdNetworkAdapter {
        // Bidding ads are read from the bid response. Other ads use the registered Moloco
        // interstitial info, which becomes null if it is missing or of another type.
        val extractor = if (adNetworkParams.isBidding) {
            BidResponseData().apply {
                setAdView(WeakReference(adNetworkParams.bidResponse))
            }
        } else {
            val singleAdInfo =
                AdSdkRegistry.getInstance()
                    .getAdInfo(AdSdk.MOLOCO, AdFormat.INTERSTITIAL) as? MolocoInterstitialAdInfo
            MolocoAdData(singleAdInfo, AdObjectType.MOLOCO_INTERSTITIAL_DATA).apply {
                setAdView(WeakReference(adNetworkParams.ad))
            }
        }
        adNetworkParams.dataExtractor = extractor
        val extractor1 = extractor
        // VAST content gets the player-aware adapter. Every other data type uses the plain
        // adapter.
        val interstitialAdapter = when (extractor1.adDataType) {
            AdDataType.VAST -> MolocoInterstitialAdapter2(adNetworkParams)
            else -> MolocoInterstitialAdapter(adNetworkParams)
        }
        return interstitialAdapter
    }
}
