package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BigoAdapterFactory2 : AdNetworkFactory5 {
    override fun createAdapter(adNetworkParams: AdNetworkParams): AdCallback2 {
        // This is a hard cast, so a missing or differently typed Bigo config throws.
        val mediatorConfig = ConfigManager.getInstance().getConfig(
            AdSdk.BIGO_ADS,
            AdFormat.INTERSTITIAL
        ) as BigoInterstitialAdapter2

        // A ready ad response is preferred. Otherwise VAST or MRAID data is searched for in the ad
        // object.
        val adData = if (adNetworkParams.hasAdResponse()) {
            BigoInterstitialAdapter2Data(AdFormat.INTERSTITIAL, mediatorConfig)
                .apply {
                    bindAdView(WeakReference(adNetworkParams.getAdResponse()))
                }
        } else {
            BigoAdData(
                AdFormat.INTERSTITIAL,
                mediatorConfig,
                BigoDataObjectTypes(
                    AdObjectType.BIGO_INTERSTITIAL_VAST_DATA,
                    AdObjectType.BIGO_INTERSTITIAL_MRAID_DATA
                )
            ).apply {
                bindAdView(WeakReference(adNetworkParams.getAdObject()))
            }
        }

        // The extractor is registered before choosing the adapter, so the adapter can read its
        // data.
        adNetworkParams.setMetaDataExtractor(adData)

        // Any type other than VAST or JSON, including MRAID, falls to BigoInterstitialAdapter3.
        return when (adData.dataType) {
            AdDataType.VAST -> BigoInterstitialAdapter4(adNetworkParams)
            AdDataType.JSON -> BigoInterstitialAdapter(adNetworkParams)
            else -> BigoInterstitialAdapter3(adNetworkParams)
        }
    }
}
