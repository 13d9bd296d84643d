/*
 * Intercepts rewards from Google Mobile Ads rewarded ads. It overwrites the reward-listener fields
 * on the ad's object with a wrapper, so each reward passes through grantRewardItem. That method
 * forwards the reward to the app's original listener and then calls getRewardListenerRef.
 * Meanwhile createRewardItem reads the ad's RewardItem on Main and stores it in rewardItem.
 * createInterceptor returns null unless both GMA classes are present.
 */
package p.haeg.adnetwork

import android.os.RemoteException
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import p.haeg.adapter.AdLogger
import p.haeg.adapter.AppUtils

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
        // A null item skips the listener entirely.
        rewardItem?.let {
            rewardListener?.onUserEarnedReward(rewardItem)
        }
    }

    override fun createRewardItem(ad: Any): RewardItem? {
        // The reward is built later on Main and delivered through rewardItem. This method
        // itself always returns null.
        interceptorParams.coroutineScope.launch(Dispatchers.Main) {
            val reward = if (ad is RewardedAd) {
                // This fallback is kept when the read throws or returns null. Ads that are not a
                // RewardedAd set rewardItem to null instead.
                var retReward: RewardItem = RewardItem.DEFAULT_REWARD
                try {
                    // GMA's internal ou/pu: the public getRewardItem reads the remote ad's reward.
                    retReward = ad.rewardItem ?: retReward
                } catch (e: RemoteException) {
                    AdLogger.logException(e)
                }
                retReward
            } else {
                null
            }
            rewardItem = reward
        }
        return null
    }

    override fun createRewardListener(ad: Any): OnUserEarnedRewardListener? {
        val fetchResult = ViewCreator.createFetchResult<Any>(
            AdObjectType.UNCACHEABLE,
            OnUserEarnedRewardListener::class.java,
            ad,
            // GAM's rewarded config names no depth for the reward listener: the ad's own fields.
            0
        )
        // The app's listener is remembered before its field is replaced. It is null when no
        // listener was found.
        rewardListener = fetchResult?.result as OnUserEarnedRewardListener?
        val wrappedListener = OnUserEarnedRewardListener { rewardItem: RewardItem -> grantRewardItem(rewardItem) }
        // Only the target's own declared fields whose type is exactly OnUserEarnedRewardListener
        // are replaced. Fields from superclasses and fields of subtypes keep their values.
        fetchResult?.target?.let {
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
        // Exceptions from the original listener are contained, so getRewardListenerRef still runs.
        runCatching { rewardListener?.onUserEarnedReward(rewardItem) }.onFailure { AdLogger.logException(it) }
        getRewardListenerRef()
    }

    override fun clearReferences() {
        super.clearReferences()
        // After this, the wrapper still calls getRewardListenerRef but no longer reaches the app's
        // listener.
        rewardListener = null
    }

    companion object {
        fun createInterceptor(params: MediationRewardInterceptorParams<OnUserEarnedRewardListener?>): GoogleRewardInterceptor? {
            // The classes are checked before the constructor runs, so GMA types are never touched
            // when the SDK is absent.
            return if (!AppUtils.isClassAvailable("com.google.android.gms.ads.OnUserEarnedRewardListener") || !AppUtils.isClassAvailable(
                    "com.google.android.gms.ads.rewarded.RewardedAd"
                )
            ) {
                null
            } else GoogleRewardInterceptor(params)
        }
    }
}
