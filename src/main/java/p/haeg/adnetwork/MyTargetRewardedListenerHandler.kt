/*
 * Stands between myTarget's rewarded ad callbacks and the publisher's own RewardedAdListener. The
 * SDK's handling runs first and the event is then forwarded through originalListener.
 * loadAdInternal finds the publisher's listener. onLoad keeps the ad weakly in adRef, builds a
 * REWARDED MediatorExtraData and launches onLoadCoroutine, which requests the ad and creates
 * adNetworkHandler. Only after that does the publisher get onLoad on the main thread. No-ad and
 * reward events pass straight through.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.models.IAdLoadingError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class MyTargetRewardedListenerHandler(
    @JvmField val mediationParams: MediationParams,
) : AppListenerAdHandler<RewardedAd>(mediationParams) {

    @JvmField
    var originalListener: RewardedAd.RewardedAdListener? = null

    /**
     * Kotlin runs initializers and init blocks in declaration order, so originalListener is
     * already null when loadAd() runs, and adListener below has not been assigned yet.
     */
    init {
        loadAd()
    }

    override fun getAdData(): Any {
        return adListener
    }

    override fun loadAdInternal() {
        // The listener from mediationParams is used only if it is a RewardedAdListener. Otherwise
        // the listener of the ad still held by adRef is used, and null is kept when neither is
        // found.
        val adListener = (mediationParams.adListener)?.takeIf {
            it is RewardedAd.RewardedAdListener
        } ?: adRef.get()?.listener
        originalListener = adListener as? RewardedAd.RewardedAdListener
    }
    override fun showAdInternal() = Unit

    override fun registerListeners() = Unit

    @JvmField
    val adListener = object :
        RewardedAd.RewardedAdListener {

        override fun onLoad(ad: RewardedAd) {
            restart()
            adRef = WeakReference(ad)
            createAdResult(
                ad = ad,
                creativeId = null,
                excludedData = null
            ).apply {
                mediatorSdk = AdSdk.MYTARGET
            }.let {
                // With no scope, onLoadCoroutine never runs, so no handler is created and the
                // publisher's onLoad is never called.
                scope?.let { scope ->
                    scope.launch { onLoadCoroutine(ad, it) }
                }
            }
        }

        override fun onNoAd(reason: IAdLoadingError, ad: RewardedAd) {
            originalListener?.onNoAd(reason, ad)
        }

        override fun onDismiss(ad: RewardedAd) {
            // The SDK handler is closed and its features stopped before the publisher hears of the
            // dismissal.
            adNetworkHandler?.let {
                it.onAdClosed()
                it.stopFeatures()
            }
            originalListener?.onDismiss(ad)
        }

        override fun onDisplay(ad: RewardedAd) {
            tracker.onAdShown()
            // adRef is weak, so the handler may receive null if the ad has already been collected.
            adNetworkHandler?.onAdDisplayed(adRef.get())
            originalListener?.onDisplay(ad)
        }

        override fun onReward(reward: Reward, ad: RewardedAd) {
            originalListener?.onReward(reward, ad)
        }

        override fun onClick(ad: RewardedAd) {
            adNetworkHandler?.onAdClicked()
            originalListener?.onClick(ad)
        }

        fun onFailedToShow(ad: RewardedAd) {
            // no-action
        }
    }

    fun createAdResult(
        ad: RewardedAd, creativeId: String?, excludedData: Any?
    ): MediatorExtraData {
        // The session is REWARDED, so AdInfoProvider's MYTARGET loader builds the rewarded adapter.
        return MediatorExtraData(
            AdSdk.MYTARGET,
            ad,
            AdFormat.REWARDED,
            null
        )
    }
    fun getAdSource(ad: RewardedAd?): String {
        return ad?.adSource ?: ""
    }

    private suspend fun onLoadCoroutine(
        ad: RewardedAd,
        extra: MediatorExtraData
    ) {
        // The !! throws if AdInfoProvider gives no loader, and then onAdLoaded and the publisher's onLoad
        // never run.
        requestAd(ad, extra, "MyTargetMediationAdapter")
        // The handler is assigned before the publisher's onLoad. Until then the callbacks above
        // skip it through their null checks.
        adNetworkHandler = requestHandle!!.getOrCreateAdapter()
        adNetworkHandler?.onAdLoaded(ad)
        // The publisher's onLoad is delivered on the main thread
        withContext(Dispatchers.Main) {
            originalListener?.onLoad(ad)
        }
    }
}
