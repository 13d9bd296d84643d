/*
 * Delivers rewards through a RewardedVideoSmashListener. The listener is found inside the ad by
 * AdObjectLocator2, using the configured reward index, and onRewardedVideoAdRewarded is then
 * called on it. The reward item type is Unit, so no reward data is passed. createInterceptor
 * returns null when the listener class cannot be found at runtime.
 */
package p.haeg.adapter

import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener

class IronSourceRewardInterceptor(
    params: MediationRewardInterceptorParams<RewardedVideoSmashListener>
) : BaseRewardInterceptor<RewardedVideoSmashListener, Unit>(params) {

    override fun findRewardListener(ad: Any): RewardedVideoSmashListener? =
        AdObjectLocator2.locate(RewardedVideoSmashListener::class.java, ad, params.rewardConfig.getRewardIndex())

    override fun notifyRewarded(rewardListener: RewardedVideoSmashListener?, rewardItem: Unit) {
        // A null listener means no callback is made.
        rewardListener?.onRewardedVideoAdRewarded()
    }

    // The reward item here is Unit, so there is nothing to read from the ad
    override fun handleAd(ad: Any) {
    }

    companion object {
        fun createInterceptor(
            params: MediationRewardInterceptorParams<RewardedVideoSmashListener>
        ): IronSourceRewardInterceptor? = when {
            // The class is looked up by name first, so the interceptor is built only when that SDK
            // class is present.
            AppUtils.isClassPresent("com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener") -> {
                IronSourceRewardInterceptor(params)
            }

            else -> null
        }
    }
}
