package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.interstitial.InterstitialAd

internal class YandexInterstitialAdapter(override val adNetworkParams: AdNetworkParams) :
    AdLoaderBase() {

    override fun createAdapterInstance(): AdNetworkListener {
        return NetworkAdapterFactory().create(adNetworkParams)
    }

    /**
     * MAX ads are prepared before unwrapping. ADMOB, GAM, ADMOST and GRAVITE ads are unwrapped by
     * reflection, and other SDKs get the ad object unchanged.
     */
    override fun getAdObject(): Any? {
        return when (adNetworkParams.configValues.adSdk) {
            AdSdk.MAX -> prepareMaxAd()
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> loadYandexInterstitial()
            else -> adNetworkParams.ad
        }
    }

    override fun createNullAd(): Void? {
        return null
    }


    private fun prepareMaxAd(): Any? {
        MaxAdPreparer.prepare(adNetworkParams)
        return loadYandexInterstitial()
    }

    private fun loadYandexInterstitial(): Any? {
        // Without the Yandex SDK on the classpath this returns null, not the original ad.
        if (!ClassAvailability.isClassAvailable("com.yandex.mobile.ads.interstitial.InterstitialAd")) {
            return null
        }

        val config =
            AdNetworkRegistry.getInstance()
                .find(AdSdk.YANDEX, AdFormat.INTERSTITIAL) as AdNetworkConfig
        val viewObject: InterstitialAd? = createReflection(
            AdObjectType.YANDEX_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            adNetworkParams.ad,
            config.getReflectionConfig().md
        )

        // Falls back to the wrapper object when reflection finds no InterstitialAd.
        return viewObject ?: adNetworkParams.ad
    }
}
