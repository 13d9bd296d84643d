/*
 * Intercepts rewards for mediated Google rewarded ads. It finds the app's
 * OnUserEarnedRewardListener inside the ad object and keeps it. It then writes a replacement
 * callback into each field of that type in the listener's holder, which forwards the reward and
 * calls onRewardDelivered. The reward item is read asynchronously and passed to handleRewardItem,
 * so interceptRewardItem itself always returns null. The factory returns an instance only when
 * both Google classes can be loaded.
 */
package p.haeg.adapter

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GoogleMediationRewardInterceptor(
    mediationRewardInterceptorParams: MediationRewardInterceptorParams<OnUserEarnedRewardListener>,
) : BaseRewardInterceptor<OnUserEarnedRewardListener, RewardItem>(mediationRewardInterceptorParams) {

    /**
     * Written during interception, read when the callback fires and cleared by release, possibly
     * on different threads.
     */
    @Volatile
    private var rewardListener: OnUserEarnedRewardListener? = null
    /**
     * A null reward item is dropped, and so is a null listener.
     */
    override fun deliverReward(rewardListener: OnUserEarnedRewardListener?, rewardItem: RewardItem?) {
        if (rewardItem != null) {
            rewardListener?.onUserEarnedReward(rewardItem)
        }
    }

    override fun interceptRewardItem(ad: Any): RewardItem? {
        interceptorParams().coroutineScope().launch(Dispatchers.c()) {
            // Any object that is not a RewardedAd results in handleRewardItem(null).
            handleRewardItem((ad as? RewardedAd)?.rewardItem)
        }
        return null
    }

    override fun interceptRewardListener(ad: Any): OnUserEarnedRewardListener? {
        val interceptableRewardListener = AdObjectLocator.locateWithHolder(
            AdObjectType.UNCACHEABLE,
            OnUserEarnedRewardListener::class.java, ad, interceptorParams().rewardListenerConfig().maxDepth()
        )
        // If no listener is found, this becomes null, the holder is not changed, and the returned
        // callback only calls onRewardDelivered.
        rewardListener = interceptableRewardListener?.target() as OnUserEarnedRewardListener?

        // Forwards the reward to the original listener, then notifies the interceptor
        val callback = OnUserEarnedRewardListener { rewardItem ->
            TaskRunner.execute { rewardListener?.onUserEarnedReward(rewardItem) }
            // Called directly rather than through TaskRunner; after release the forward does
            // nothing, but this call still runs.
            onRewardDelivered()
        }
        // declaredFields covers only fields declared by the holder's own class, and only fields
        // whose declared type is exactly OnUserEarnedRewardListener are replaced.
        interceptableRewardListener?.holder()?.javaClass?.declaredFields?.forEach { field ->
            field.isAccessible = true
            if (field.type == OnUserEarnedRewardListener::class.java) {
                field.set(interceptableRewardListener?.holder(), callback)
            }
        }
        return callback
    }

    override fun release() {
        super.release()
        rewardListener = null
    }

    companion object Factory {
        fun createInterceptor(
            mediationRewardInterceptorParams: MediationRewardInterceptorParams<OnUserEarnedRewardListener>
        ): GoogleMediationRewardInterceptor? {
            when {
                AppUtils.isClassAvailable("com.google.android.gms.ads.OnUserEarnedRewardListener") &&
                        AppUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd") -> {
                    return GoogleMediationRewardInterceptor(mediationRewardInterceptorParams)
                }

                else -> return null
            }
        }
    }
}
