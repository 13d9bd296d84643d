/*
 * Bridges Yandex rewarded-ad callbacks into the mediation pipeline. The constructor keeps the
 * publisher's load listener and starts loading. On a successful load, internalListener stores the
 * ad weakly and attaches eventListener. It then builds a session and, in a coroutine, creates a
 * loader and notifies an adapter. Afterwards it reports the load to the publisher on the main
 * thread. Load failures skip the pipeline. Click, dismiss and shown events reach adNetworkHandler,
 * while show failures, impressions and rewards are only logged.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import p.haeg.adapter.AdLogger
import java.lang.ref.WeakReference
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class YandexRewardedHandler(
    mediationParams: MediationParams
) : AppListenerAdHandler<RewardedAd>(mediationParams) {

    /**
     * Null when the supplied listener is not a RewardedAdLoadListener; the publisher is then never
     * notified.
     */
    private var loadListener: RewardedAdLoadListener?

    init {
        loadListener = mediationParams.adListener as? RewardedAdLoadListener
        loadAd()
    }

    override fun loadAdInternal() {
    }

    override fun showAdInternal() {
    }

    /**
     * Returns internalListener, so load results pass through this handler before reaching the
     * publisher.
     */
    override fun getAdData(): RewardedAdLoadListener? {
        return internalListener as? RewardedAdLoadListener
    }

    fun buildMediatorData(view: RewardedAd?, creativeId: String?, excludedData: Any?): MediatorExtraData {
        // Also sets the adUnitId field as a side effect. requireNonNull throws when view is null.
        adUnitId = view?.getInfo()?.adUnitId
        return MediatorExtraData(AdSdk.YANDEX, Objects.requireNonNull(view), AdFormat.REWARDED, adUnitId)
    }

    override fun registerListeners() {
    }

    private val internalListener = object : RewardedAdLoadListener {
        // Load failures are logged and forwarded to loadListener.
        override fun onAdFailedToLoad(error: AdRequestError) {
            AdLogger.warn("Yandex onAdFailedToLoad -> ${error.code} | ${error.adUnitId}")
            loadListener?.onAdFailedToLoad(error)
        }

        override fun onAdLoaded(rewarded: RewardedAd) {
            restart()
            adRef = WeakReference(rewarded)
            // Attached before the publisher hears of the load, so show events reach
            // adNetworkHandler.
            rewarded.setAdEventListener(eventListener)
            // Read back from adRef, which was just set, so it is non-null here.
            val mediatorData = buildMediatorData(adRef?.get() as RewardedAd?, null, null)
            val session = createAdRequest(rewarded, mediatorData, ADAPTER_NAME)

            // invokeOnCompletion fires whether this block finishes, throws or is cancelled. The
            // publisher therefore gets onAdLoaded even when the pipeline reports the ad as not
            // loaded.
            session.scope.launch {
                requestHandle = AdInfoProvider.createLoader(session)

                // The adapter is created and told of the load only when notifyNotLoaded returns
                // false.
                if (!notifyNotLoaded(
                        requestHandle,
                        AdFormat.REWARDED
                    )
                ) {
                    adNetworkHandler = requestHandle.getOrCreateAdapter()
                    adNetworkHandler?.onAdLoaded(requestHandle.getAdObject())
                }
            }.invokeOnCompletion {
                // The publisher's listener is always notified on the main thread.
                ScopeProvider.scope.launch(Dispatchers.Main) {
                    loadListener?.onAdLoaded(rewarded)
                }
            }

        }
    }

    private val eventListener = object : RewardedAdEventListener {
        override fun onAdClicked() {
            adNetworkHandler?.onAdClicked()
            AdLogger.log("Yandex onAdClicked")
        }

        override fun onAdDismissed() {
            adNetworkHandler?.onAdClosed()
            AdLogger.log("Yandex onAdDismissed")
        }
        // adNetworkHandler is not told about this event or the two below it.
        override fun onAdFailedToShow(adError: AdError) {
            AdLogger.log("Yandex onAdFailedToShow")
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            AdLogger.log("Yandex onAdImpression")
        }

        override fun onAdShown() {
            // Passes null if the weak reference has already been cleared.
            adNetworkHandler?.onAdDisplayed(adRef?.get())
            AdLogger.log("Yandex onAdShown")
        }

        override fun onRewarded(reward: Reward) {
            AdLogger.log("Yandex onRewarded -> ${reward.amount} | ${reward.type}")
        }
    }

    companion object {
        /**
         * Passed to createAdRequest as the adapter name for each session.
         */
        const val ADAPTER_NAME = "YandexMediationAdapter"
    }

}
