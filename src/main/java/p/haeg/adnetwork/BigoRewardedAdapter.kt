/*
 * Builds the rewarded ad object that the rest of the pipeline inspects, chosen by the mediating
 * SDK. Under MAX the bid response is first stored on the session and a Bigo RewardVideoAd wrapper
 * is then built. Under AdMob, GAM, ADMOST or GRAVITE the wrapper is built directly, and any other
 * mediator gets the session's raw ad back. Both wrapper paths return null when Bigo's
 * RewardVideoAd class is not on the classpath.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adapter.AdLogger
import p.haeg.adapter.BigoAdapterFactory
import sg.bigo.ads.api.RewardVideoAd

class BigoRewardedAdapter(private val params: MediationAdSession) : AdLoaderBase() {

    override fun createAdapter(): AdNetworkListener? {
        return BigoAdapterFactory().createAdapter(params)
    }

    override fun createAdObject(): Any? {
        return when (params.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> {
                loadBidRewardedAd()
            }

            AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                loadBigoRewardedAd()
            }

            else -> {
                params.ad
            }
        }
    }

    override fun getParams(): MediationAdSession {
        return params
    }

    override fun createParams(): AdDataBundle? = null

    private fun loadBigoRewardedAd(): Any? {
        // Without the Bigo class on the classpath no wrapper can be built, so the loader gets null
        // instead of an object.
        if (ClassAvailability.isClassAvailable("sg.bigo.ads.api.RewardVideoAd").not()) {
            AdLogger.warn("Bigo class [sg.bigo.ads.api.RewardVideoAd] does not exists, please check!")
            return null
        }

        // The unchecked cast throws if the registry holds no BigoAdObject for Bigo rewarded.
        val adObject =
            AdSdkRegistry.getInstance().getConfig(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoAdObject

        return ObjectFactory.create(
            AdObjectType.BIGO_REWARDED_OBJECT,
            RewardVideoAd::class.java,
            params.ad,
            adObject.networkDetails.md
        )
    }

    private fun loadBidRewardedAd(): Any? {
        val adFormat = AdFormat.REWARDED
        // The session is updated before the class check, so destroyed and payload are set even
        // when null is returned below.
        val response = MaxAdUtils.getBidResponseForFormat(params.ad, adFormat)
        // destroyed means a bid response was found; readers such as InMobiAdHandler.handleAdView
        // then use payload in place of the ad view.
        params.destroyed = response != null
        params.payload = response

        if (ClassAvailability.isClassAvailable("sg.bigo.ads.api.RewardVideoAd").not()) {
            AdLogger.warn("Bigo class [sg.bigo.ads.api.RewardVideoAd] does not exists, please check!")
            return null
        }

        val adObject =
            AdSdkRegistry.getInstance().getConfig(AdSdk.BIGO_ADS, adFormat) as BigoAdObject

        return ObjectFactory.create(
            AdObjectType.BIGO_REWARDED_OBJECT,
            RewardVideoAd::class.java,
            params.ad,
            adObject.networkDetails.md
        )
    }

}
