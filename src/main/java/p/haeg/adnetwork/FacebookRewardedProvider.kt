/*
 * Supplies the rewarded ad object and adapter for a mediation session held in networkParams.
 * createAdObject builds a new RewardedVideoAd only for MESON, ADMOST and GRAVITE sessions, and
 * returns the session's own ad for every other mediator. createParams returns null.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.facebook.ads.RewardedVideoAd
import p.haeg.adapter.FacebookRewardedAd

class FacebookRewardedProvider(@JvmField val networkParams: MediationAdSession) : AdLoaderBase() {

    override fun createAdObject(): Any? {
        return when (getParams().mediatorExtraData.mediatorSdk) {
            AdSdk.MESON -> createRewardedAd()
            AdSdk.ADMOST -> createRewardedAd()
            AdSdk.GRAVITE -> createRewardedAd()
            else -> getParams().ad
        }
    }

    override fun getParams(): MediationAdSession {
        return networkParams
    }
    override fun createAdapter(): AdNetworkListener {
        return FacebookRewardedAd(getParams())
    }
    override fun createParams(): Nothing? {
        return null
    }
    fun createRewardedAd(): Any? {
        // When the Facebook class cannot be loaded this returns null, so the MESON, ADMOST and
        // GRAVITE cases give null rather than falling back to the session's ad.
        return if (ClassAvailability.isClassAvailable("com.facebook.ads.RewardedVideoAd")) {
            ObjectFactory.create(
                RewardedVideoAd::class.java,
                getParams().ad,
                3
            )
        } else {
            null
        }
    }
}
