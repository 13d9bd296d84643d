package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.facebook.ads.RewardedVideoAd

class FacebookRewardedProvider(@JvmField val networkParams: AdNetworkParams) : AdLoaderBase<Any, AdNetworkParams>() {

    override fun getAdListener(): Any? {
        // For MESON, ADMOST and GRAVITE the ad object is searched for a RewardedVideoAd. Other
        // SDKs return the ad object itself.
        return when (getNetworkParams().getSdkInfo().adSdk) {
            AdSdk.MESON -> createRewardedAd()
            AdSdk.ADMOST -> createRewardedAd()
            AdSdk.GRAVITE -> createRewardedAd()
            else -> getNetworkParams().getAdObject()
        }
    }

    override fun getNetworkParams(): AdNetworkParams {
        return networkParams
    }
    override fun getNetworkData(): NetworkData {
        return NetworkData(getNetworkParams())
    }
    override fun getAdditionalData(): Void? {
        return null
    }
    fun createRewardedAd(): Any? {
        // Checking the class name first avoids touching RewardedVideoAd when the Facebook SDK is
        // absent, and yields null.
        return if (ClassAvailability.isAvailable("com.facebook.ads.RewardedVideoAd")) {
            ObjectFactory.findInstance(
                RewardedVideoAd::class.java,
                getNetworkParams().getAdObject(),
                3
            )
        } else {
            null
        }
    }
}
