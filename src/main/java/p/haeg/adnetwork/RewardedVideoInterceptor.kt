/*
 * Connects an ironSource rewarded video listener to the reward interceptor: the listener is found
 * by reflection inside the ad, the reward item carries no data, and a granted reward calls
 * onRewardedVideoAdRewarded on it.
 */
package p.haeg.adnetwork

import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener

internal class RewardedVideoInterceptor(
    mediationRewardInterceptorParams: MediationRewardInterceptorParams<RewardedVideoSmashListener>
) : RewardInterceptor<RewardedVideoSmashListener, Unit?>(mediationRewardInterceptorParams) {

    override fun createRewardItem(adRef: Any): Unit? = Unit

    override fun createRewardListener(adRef: Any): RewardedVideoSmashListener? {
        // The search depth is the config's md only when the config is an AdNetworkConfig4 with an
        // object config; otherwise it is 0.
        val loadedAdInfo = (interceptorParams.config as? AdNetworkConfig4)?.getObjConfig()?.md ?: 0
        return ViewCreator.findFieldOfType(
            RewardedVideoSmashListener::class.java,
            adRef,
            loadedAdInfo
        )
    }

    override fun onRewardGranted(rewardListener: RewardedVideoSmashListener?, rewardItem: Unit?) {
        rewardListener?.onRewardedVideoAdRewarded()
    }

    companion object RewardedVideoInterceptorFactory {
        fun create(mediationRewardInterceptorParams: MediationRewardInterceptorParams<RewardedVideoSmashListener>): RewardedVideoInterceptor? {
            // Returns null when the ironSource listener class is absent, so callers must handle a
            // missing interceptor.
            if (ClassAvailability.isClassAvailable("com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener")) {
                return RewardedVideoInterceptor(mediationRewardInterceptorParams)
            }else{
                return null
            }
        }
    }
}
