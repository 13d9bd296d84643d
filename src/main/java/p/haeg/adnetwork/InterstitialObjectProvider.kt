/*
 * Supplies the interstitial ad object for a mediation session. For the MAX, ADMOST and GRAVITE
 * mediators it tries to build a Facebook InterstitialAd wrapper, and for any other mediator it
 * passes the session's ad through unchanged. The adapter it creates is always a
 * FacebookInterstitialAdapter on the same session, and it supplies no parameter bundle.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.facebook.ads.InterstitialAd
import p.haeg.adapter.FacebookInterstitialAdapter

internal class InterstitialObjectProvider(private val adNetworkParams: MediationAdSession) : AdLoaderBase() {

    override fun createAdObject(): Any? =
        when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> createFacebookInterstitial()

            else -> adNetworkParams.ad
        }

    fun createFacebookInterstitial(): Any? {
        // The class check runs first, so InterstitialAd is only referenced when the Facebook SDK
        // is present. Without that class the result is null, not the raw ad.
        return if (ClassAvailability.isClassAvailable("com.facebook.ads.InterstitialAd")) {
            val adapter =
                AdSdkRegistry.getInstance().getConfig(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL)
                        as FacebookInterstitialConfig
            ObjectFactory.create(
                AdObjectType.FACEBOOK_INTERSTITIAL_OBJECT,
                InterstitialAd::class.java,
                adNetworkParams.ad,
                adapter.maxAdViewConfig.md
            )
        } else {
            null
        }
    }

    override fun getParams(): MediationAdSession {
        return adNetworkParams
    }

    override fun createAdapter(): AdNetworkListener {
        return FacebookInterstitialAdapter(adNetworkParams)
    }

    override fun createParams(): Nothing? {
        return null
    }
}
