package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BigoInterstitialAdapterFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        // This is a hard cast, so a missing or differently typed Bigo config throws.
        val mediatorConfig = AdSdkRegistry.getInstance().getConfig(
            AdSdk.BIGO_ADS,
            AdFormat.INTERSTITIAL
        ) as InterstitialJsonAd

        // VAST or MRAID data is searched for in the ad object (a bid response's BigoInterstitialAdapter2Data needs
        // the session's bid response, which no session carries).
        val adData = BigoAdData(
                AdFormat.INTERSTITIAL,
                mediatorConfig,
                BigoDataObjectTypes(
                    AdObjectType.BIGO_INTERSTITIAL_VAST_DATA,
                    AdObjectType.BIGO_INTERSTITIAL_MRAID_DATA
                )
            ).apply {
                parseAdMarkup(WeakReference(adNetworkParams.ad))
            }

        // The extractor is registered before choosing the adapter, so the adapter can read its
        // data.
        adNetworkParams.metaDataExtractor = adData

        // Any type other than VAST, including MRAID, falls to BigoMraidInterstitialAdapter.
        return when (adData.dataType) {
            AdDataType.VAST -> BigoVastInterstitialAdapter(adNetworkParams)
            else -> BigoMraidInterstitialAdapter(adNetworkParams)
        }
    }
}
