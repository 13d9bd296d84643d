package p.haeg.adnetwork

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.adapters.MediationAdapterBase
import p.haeg.adapter.AppUtils
import p.haeg.adapter.RewardedManager

/**
 * Interceptor for Rewarded Ads in MAX mediation.
 *
 * Handles user reward callbacks by invoking onUserRewarded on the reward listener.
 */
class RewardedInterceptor
/**
 * Creates a new RewardedInterceptor.
 *
 * @param params Parameters for rewarded interception
 */(params: MediationRewardInterceptorParams<MaxRewardedAdListener?>) :
    RewardInterceptor<MaxRewardedAdListener?, MaxReward?>(params) {
    // Two steps: the raw item is wrapped as a MediationAdapterBase using the adapter id, then that
    // wrapper yields the MaxReward using the reward id.
    override fun createRewardItem(rewardItem: Any): MaxReward? {
        val adapterBaseWrapper = ObjectFactory.create<MediationAdapterBase>(
            AdObjectType.UNCACHEABLE,
            MediationAdapterBase::class.java,
            rewardItem,
            (interceptorParams.config as RewardedManager).getAdapterId()
        )

        return ObjectFactory.create<MaxReward>(
            AdObjectType.UNCACHEABLE,
            MaxReward::class.java,
            adapterBaseWrapper,
            (interceptorParams.config as RewardedManager).getRewardId()
        )
    }

    override fun createRewardListener(adapterWeakRef: Any): MaxRewardedAdListener? {
        return interceptorParams.weakRefOfRewardListener?.get() as MaxRewardedAdListener?
    }

    override fun onRewardGranted(rewardListener: MaxRewardedAdListener?, rewardItem: MaxReward?) {
        // The listener fires only when both a reward and a live MaxAd from the weak ad reference
        // exist; otherwise the grant is dropped.
        rewardItem?.let { reward ->
            (interceptorParams.weakRefOfAd.get() as? MaxAd)?.let {
                rewardListener?.onUserRewarded(it, reward)
            }
        }
    }

    /**
     * Factory for creating [RewardedInterceptor] instances, with compatibility checks.
     */
    companion object Factory {
        /**
         * Creates a new [RewardedInterceptor] if all required classes are available.
         *
         * @param params Parameters for rewarded interception
         * @return A new [RewardedInterceptor] or null if not supported
         */
        fun create(params: MediationRewardInterceptorParams<MaxRewardedAdListener?>): RewardedInterceptor? {
            // All three classes must be loadable, since the methods above reference them;
            // otherwise null is returned and no interceptor exists.
            return if (
                AppUtils.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener")
                && AppUtils.isClassAvailable("com.applovin.mediation.MaxReward")
                && AppUtils.isClassAvailable("com.applovin.mediation.adapters.MediationAdapterBase")
            ) {
                RewardedInterceptor(params)
            } else {
                null
            }
        }
    }
}
