package p.haeg.adnetwork

import android.os.RemoteException
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.internal.ads.ou
import com.google.android.gms.internal.ads.pu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleRewardInterceptor(
    params: MediationRewardInterceptorParams<OnUserEarnedRewardListener?>
) :
    RewardInterceptor<OnUserEarnedRewardListener?, RewardItem?>(params) {

    @Volatile
    private var rewardListener: OnUserEarnedRewardListener? = null

    override fun onRewardGranted(
        rewardListener: OnUserEarnedRewardListener?,
        rewardItem: RewardItem?
    ) {
        // A null reward item never reaches the listener.
        rewardItem?.let {
            rewardListener?.onUserEarnedReward(rewardItem)
        }
    }

    override fun createRewardItem(c: Any): RewardItem? {
        // The reward is built later on Main and delivered through setRewardItem. This method
        // itself always returns null.
        coroutineScope.coroutineScope.launch(Dispatchers.Main) {
            val reward = if (c is RewardedAd) {
                // Stays at DEFAULT_REWARD when the remote lookup yields nothing or throws
                // RemoteException. Inputs that are not a RewardedAd give null.
                var retReward: RewardItem = RewardItem.DEFAULT_REWARD
                try {
                    val remoteAd = (c as ou).b
                    if (remoteAd != null && remoteAd.g() != null) {
                        retReward = pu()
                    }
                } catch (e: RemoteException) {
                    d3.i.k("#007 Could not call remote method.", e)
                }
                retReward
            } else {
                null
            }
            setRewardItem(reward)
        }
        return null
    }

    override fun createRewardListener(ad: Any): OnUserEarnedRewardListener? {
        val fetchResult = ViewCreator.createFetchResult<Any>(
            AdObjectType.UNCACHEABLE,
            OnUserEarnedRewardListener::class.java,
            ad,
            coroutineScope.getConfig().coroutineScope
        )
        // The original listener is kept so that grantRewardItem can forward to it.
        rewardListener = fetchResult?.result as OnUserEarnedRewardListener?
        val wrappedListener = OnUserEarnedRewardListener { rewardItem: RewardItem -> grantRewardItem(rewardItem) }
        fetchResult?.target?.let {
            // Every field on the target declared with exactly this listener type is swapped for
            // the wrapper. Fields inherited from superclasses are not visited.
            for (field in it.javaClass.declaredFields) {
                field.isAccessible = true
                if (field.type == OnUserEarnedRewardListener::class.java) {
                    field[fetchResult?.target] = wrappedListener
                }
            }
        }
        return wrappedListener
    }

    private fun grantRewardItem(rewardItem: RewardItem) {
        // Exceptions from the original listener are contained, so clearWeakReference still runs.
        AppUtils.runSafetyExceptionOnly { rewardListener?.onUserEarnedReward(rewardItem) }
        clearWeakReference()
    }

    override fun clearReferences() {
        super.clearReferences()
        rewardListener = null
    }

    companion object {
        fun createInterceptor(params: MediationRewardInterceptorParams<OnUserEarnedRewardListener?>): GoogleRewardInterceptor? {
            // Returns null unless both Google classes are available, so the interceptor is never
            // built without them.
            return if (!AppUtils.isClassAvailable("com.google.android.gms.ads.OnUserEarnedRewardListener") || !AppUtils.isClassAvailable(
                    "com.google.android.gms.ads.rewarded.RewardedAd"
                )
            ) {
                null
            } else GoogleRewardInterceptor(params)
        }
    }
}
