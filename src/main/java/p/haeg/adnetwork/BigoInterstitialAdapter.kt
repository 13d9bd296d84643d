package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.InterstitialAd

class BigoInterstitialAdapter(override val params: MediationAdSession) : AdLoaderBase<Any>() {
    override fun createNetworkAdapter() = BigoAdapterFactory2().createAdapter(params)

    override fun clearAd(): Void? = null

    override fun resolveAdObject(): Any? {
        // The mediator picks the path. MAX reads a bid response first, the listed mediators get a
        // wrapped InterstitialAd, and any other mediator gets the ad as it came.
        return when (params.getMediatorExtraData().getMediatorSdk()) {
            AdSdk.MAX -> createBigoInterstitialForMediation()
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> createBigoInterstitialObject()
            else -> params.ad
        }
    }

    private fun createBigoInterstitialObject(): Any? {
        // Without the Bigo InterstitialAd class this returns null, so the registry cast and
        // factory call never run.
        if (AppUtils.isClassAvailable("sg.bigo.ads.api.InterstitialAd")) {
            val md = (AdSdkRegistry.getInstance()
                .getConfig(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as BigoInterstitialConfig).getConfigDetails().getMd()
            return ObjectFactory.create(AdObjectType.BIGO_INTERSTITIAL_OBJECT, InterstitialAd::class.java, params.ad, md)
        }
        return null
    }

    fun createBigoInterstitialForMediation(): Any? {
        if (AppUtils.isClassAvailable("sg.bigo.ads.api.InterstitialAd")) {
            val payload = MaxAdUtils.getBidResponseForFormat(params.ad, AdFormat.INTERSTITIAL)
            // Destroyed is true only when a bid payload exists for the interstitial format, while
            // the payload is stored even when null.
            params.setDestroyed(payload != null)
            params.setPayload(payload)
            val md = (AdSdkRegistry.getInstance()
                .getConfig(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as BigoInterstitialConfig).getConfigDetails().getMd()
            return ObjectFactory.create(AdObjectType.BIGO_INTERSTITIAL_OBJECT, InterstitialAd::class.java, params.ad, md)
        }
        return null
    }
}
