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

class MyTargetRewardedHandler2(
    @JvmField val mediationParams: MediationParams,
) : BaseAdAdapter2<RewardedAd>(mediationParams) {

    @JvmField
    var originalListener: RewardedAd.RewardedAdListener? = null

    init {
        loadAd()
    }

    override fun getMediationCallback(): Any {
        return adListener
    }

    override fun extractOriginalListener() {
        // The publisher listener wins only if it is a RewardedAdListener. Otherwise the listener
        // already set on the loaded ad is used.
        val adListener = (mediationParams.getPublisherListener())?.takeIf {
            it is RewardedAd.RewardedAdListener
        } ?: adRef.get()?.listener
        originalListener = adListener as? RewardedAd.RewardedAdListener
    }
    override fun releaseResources() = Unit

    override fun resetState() = Unit

    @JvmField
    val adListener = object :
        RewardedAd.RewardedAdListener {

        override fun onLoad(ad: RewardedAd) {
            refreshState()
            // Only a weak reference is kept, so later reads of adRef may return null.
            adRef = WeakReference(ad)
            createAdResult(
                ad = ad,
                creativeId = null,
                excludedData = null
            ).apply {
                setAdSource(AdSdk.MYTARGET)
            }.let {
                // With no scope nothing is forwarded, so neither the handler nor the publisher's
                // onLoad sees the load.
                scope?.let { scope ->
                    scope.launch { onLoadCoroutine(ad, it) }
                }
            }
        }

        override fun onNoAd(reason: IAdLoadingError, ad: RewardedAd) {
            originalListener?.onNoAd(reason, ad)
        }

        override fun onDismiss(ad: RewardedAd) {
            // The handler is closed and stopped before the publisher's onDismiss runs.
            adNetworkHandler?.let {
                it.onAdClosed()
                it.onStop()
            }
            originalListener?.onDismiss(ad)
        }

        override fun onDisplay(ad: RewardedAd) {
            tracker.onAdShown()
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
        val adSource = getAdSource(ad)
        adSourceName = adSource
        return MediatorExtraData(
            AdSdk.MYTARGET,
            ad,
            AdFormat.INTERSTITIAL,
            adSource = adSource
        )
    }
    fun getAdSource(ad: RewardedAd?): String {
        // Empty string when either the ad or its source is null.
        return ad?.adSource ?: ""
    }

    private suspend fun onLoadCoroutine(
        ad: RewardedAd,
        extra: MediatorExtraData
    ) {
        // The !! throws if build returns null, and then onAdLoaded and the publisher's onLoad
        // never run.
        adNetworkHandler = MediatedAdEventHandler(
            build(
                adObj = ad,
                extra = extra,
                className = "MyTargetMediationAdapter"
            )!!
        )
        // The handler sees the load before the publisher does.
        adNetworkHandler?.onAdLoaded(ad)
        // The publisher's onLoad is delivered on the main thread
        withContext(Dispatchers.Main) {
            originalListener?.onLoad(ad)
        }
    }
}
