package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class InterstitialAdapterFactory : AdNetworkFactory5 {

    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        // HTML ads take their creative ID from the payload, and other ads take it from the ad
        // object.
        val adData = if (adNetworkParams.isHtmlAd()) {
            HtmlInterstitialAdData(
                AdSdkResolver.resolveSdk(adNetworkParams)
            ).also { it.updateCreativeId(WeakReference<Any>(adNetworkParams.payload)) }
        } else {
            AdDataExtractor(
                AdSdkResolver.resolveSdk(adNetworkParams),
                AdFormat.INTERSTITIAL,
                AdObjectType.INTERSTITIAL_AD,
                adNetworkParams.loader
            ).also { it.updateCreativeId(WeakReference<Any>(adNetworkParams.ad)) }
        }
        // setAd and prepare both run before the adapter is constructed, so the adapter receives
        // prepared data.
        return adNetworkParams.apply {
            ad = adData
            adData.prepare()
        }.run {
            AdMobInterstitialAdapter(this)
        }
    }
}
