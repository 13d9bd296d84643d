/*
 * Builds the ad object for a Yandex interstitial in a mediation session, choosing by the mediating
 * SDK whether to create a Yandex object or pass the session's ad through.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.interstitial.InterstitialAd

internal class YandexInterstitialAdapter(private val adNetworkParams: MediationAdSession) :
    AdLoaderBase() {

    override fun getParams(): MediationAdSession = adNetworkParams

    override fun createAdapter(): AdNetworkListener? {
        return NativeAdapterFactory().createAdapter(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        // MAX goes through prepareMaxAd, the four listed SDKs load the Yandex interstitial
        // directly, and any other SDK gets the raw session ad.
        return when (adNetworkParams.mediatorExtraData.adSdk) {
            AdSdk.MAX -> prepareMaxAd()
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> loadYandexInterstitial()
            else -> adNetworkParams.ad
        }
    }

    override fun createParams(): AdDataBundle? {
        return null
    }


    private fun prepareMaxAd(): Any? {
        // MaxAdPreparer.prepare(adNetworkParams): MaxAdPreparer is nowhere, and no MAX interstitial handler makes a session.
        return loadYandexInterstitial()
    }

    private fun loadYandexInterstitial(): Any? {
        // Without the Yandex SDK class, null is returned and no config is read.
        if (!ClassAvailability.isClassAvailable("com.yandex.mobile.ads.interstitial.InterstitialAd")) {
            return null
        }

        val config =
            AdSdkRegistry.getInstance()
                .getConfig(AdSdk.YANDEX, AdFormat.INTERSTITIAL) as AdNetworkConfig4
        val viewObject: InterstitialAd? = ObjectFactory.create(
            AdObjectType.YANDEX_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            adNetworkParams.ad,
            config.getObjConfig().md
        )

        // If the factory yields null, the session's own ad is returned instead.
        return viewObject ?: adNetworkParams.ad
    }
}
