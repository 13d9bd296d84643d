package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class InterstitialAdapterFactory : AdNetworkFactory {

    override fun createAdapter(adNetworkParams: AdNetworkParams): AdCallback {
        // HTML ads take their creative ID from the payload, and other ads take it from the ad
        // object.
        val adData = if (adNetworkParams.isHtmlAd()) {
            HtmlInterstitialAdData(
                AdSdkResolver.resolveSdk(adNetworkParams)
            ).also { it.updateCreativeId(WeakReference<Any>(adNetworkParams.getPayload())) }
        } else {
            AdDataExtractor(
                AdSdkResolver.resolveSdk(adNetworkParams),
                AdFormat.INTERSTITIAL,
                AdObjectType.INTERSTITIAL_AD,
                adNetworkParams.getLoader()
            ).also { it.updateCreativeId(WeakReference<Any>(adNetworkParams.getAd())) }
        }
        // setAd and prepare both run before the adapter is constructed, so the adapter receives
        // prepared data.
        return adNetworkParams.apply {
            setAd(adData)
            adData.prepare()
        }.run {
            AdMobInterstitialAdapter(this)
        }
    }
}
