package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wraps Pangle rewarded loading. The publisher's load listener comes from the mediation params and
 * is called only after this adapter has recorded the ad.
 */
internal class PangleRewardedAdapter( mediationParams: MediationParams) : BaseAdAdapter2<PAGRewardedAd?>( mediationParams) {


 var loadListener: PAGRewardedAdLoadListener;


    init {
        loadListener = mediationParams.getListener<PAGRewardedAdLoadListener>()

        // Loading starts from the constructor, so loadListener must be assigned before this call.
        this.loadAd()
    }


    override fun loadAdInternal() {
    }

    override fun showAdInternal() {
    }

    val adLoadListener: PAGRewardedAdLoadListener = object : PAGRewardedAdLoadListener {
        override fun onAdLoaded(rewardedAd: PAGRewardedAd) {
            restart()
            // Only a weak reference is held, so adRef.get() can return null once the ad is
            // released.
            adRef = WeakReference<PAGRewardedAd?>(rewardedAd)
            rewardedAd.setAdInteractionListener(getInteractionListener())
            // createAdData reads tag_id through adRef, so adRef has to be set before this call.
            val mediatorExtraData = createAdData(rewardedAd, null, null)
            mediatorExtraData.adSdk = AdSdk.PANGLE
            // When scope is null, no handler is created and the publisher's onAdLoaded is never
            // called.
            scope?.launch {
                adNetworkHandler = PangleAd(
                    MediationAdSession(
                        tracker = tracker,
                        mediatorExtraData = mediatorExtraData,
                        ad = rewardedAd,
                        eventsRegistry = eventRegistry!!,
                        adNetworkListener = listener
                    )
                )
                adNetworkHandler?.onAdLoaded(rewardedAd)
                // the publisher's listener is notified on the main thread
                withContext(Dispatchers.Main) {
                    loadListener.onAdLoaded(rewardedAd)
                }
            }
        }

        override fun onError(code: Int, message: String) {
            // Errors go straight to the publisher, and no handler is created.
            loadListener.onError(code, message)
        }
    }
    private val interactionListener: PAGRewardedAdInteractionListener = object : PAGRewardedAdInteractionListener {
        override fun onUserEarnedRewardFail(i: Int, s: String?) {
        }

        override fun onUserEarnedReward(pagRewardItem: PAGRewardItem?) {
        }

        override fun onAdShowed() {
            tracker.onAdShown()
            adNetworkHandler?.onAdShown(adRef?.get())
        }

        override fun onAdClicked() {
            adNetworkHandler?.onAdClicked()
        }

        override fun onAdDismissed() {
            adNetworkHandler?.onAdClosed()
        }
    }

    override fun registerListeners() {
    }


    override fun createAdData(
        view: PAGRewardedAd?,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        return MediatorExtraData(
            AdSdk.PANGLE,
            view ?: Any() ,
            AdFormat.REWARDED,
            (adRef?.get()?.getMediaExtraInfo()?.get("tag_id") as? String)
        )
    }

    /**
     * This returns the internal listener, not the publisher's loadListener.
     */
    override fun getAdData(): PAGRewardedAdLoadListener? {
        return adLoadListener

    }
    fun getInteractionListener(): PAGRewardedAdInteractionListener? {
        return interactionListener

    }

}
