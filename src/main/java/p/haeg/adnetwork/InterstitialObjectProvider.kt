package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.facebook.ads.InterstitialAd

internal class InterstitialObjectProvider(private val adNetworkParams: AdNetworkParams) : AdLoaderBase() {

    /**
     * MAX, ADMOST and GRAVITE get a wrapped Facebook interstitial; every other mediator passes the
     * raw ad through.
     */
    override fun resolveObject(): Any? =
        when (adNetworkParams.mediatorExtraData.sdk) {
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> createFacebookInterstitial()

            else -> adNetworkParams.ad
        }

    fun createFacebookInterstitial(): Any? {
        // The class is checked by name first, so without the Facebook SDK this returns null rather
        // than failing to load the class.
        return if (ClassUtils.isClassAvailable("com.facebook.ads.InterstitialAd")) {
            val adapter =
                AdapterRegistry.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL)
                        as InterstitialConfig3
            AdObjectFactory.create(
                AdObjectType.FACEBOOK_INTERSTITIAL_OBJECT,
                InterstitialAd::class.java,
                adNetworkParams.ad,
                adapter.maxAdViewConfig.md
            )
        } else {
            null
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createAdapter(): ObjectFactoryResult {
        return ObjectFactoryResult(adNetworkParams = adNetworkParams)
    }

    override fun loadNothing(): Nothing? {
        return null
    }
}
