/*
 * Chooses how a Bigo interstitial's ad object is built, depending on which SDK mediates it. Under
 * MAX it first takes the bid response out of the ad and writes it to the shared session. Then, as
 * on the AdMob, GAM, AdMost and Gravite paths, it wraps the ad through ObjectFactory using the md
 * value of the registered Bigo interstitial config. Any other mediator gets the session's ad back
 * unchanged. Every wrapping path returns null when the Bigo SDK class is absent.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.InterstitialAd

class BigoInterstitialAdapter(private val params: MediationAdSession) : AdLoaderBase() {
    override fun getParams() = params

    override fun createAdapter() = BigoInterstitialAdapterFactory().createAdapter(params)

    override fun createParams(): AdDataBundle? = null

    override fun createAdObject(): Any? {
        return when (params.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> createBigoInterstitialForMediation()
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> createBigoInterstitialObject()
            else -> params.ad
        }
    }

    private fun createBigoInterstitialObject(): Any? {
        if (ClassAvailability.isClassAvailable("sg.bigo.ads.api.InterstitialAd")) {
            // The cast uses plain as, so a registered config of another type, or none at all,
            // throws here instead of returning null.
            val md = (AdSdkRegistry.getInstance()
                .getConfig(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as InterstitialJsonAd).webViewConfig.md
            return ObjectFactory.create(AdObjectType.BIGO_INTERSTITIAL_OBJECT, InterstitialAd::class.java, params.ad, md)
        }
        return null
    }

    fun createBigoInterstitialForMediation(): Any? {
        if (ClassAvailability.isClassAvailable("sg.bigo.ads.api.InterstitialAd")) {
            val payload = MaxAdUtils.getBidResponseForFormat(params.ad, AdFormat.INTERSTITIAL)
            // destroyed becomes true exactly when a bid response was found, and payload is
            // overwritten even when that response is null.
            params.destroyed = payload != null
            params.payload = payload
            val md = (AdSdkRegistry.getInstance()
                .getConfig(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as InterstitialJsonAd).webViewConfig.md
            return ObjectFactory.create(AdObjectType.BIGO_INTERSTITIAL_OBJECT, InterstitialAd::class.java, params.ad, md)
        }
        return null
    }
}
