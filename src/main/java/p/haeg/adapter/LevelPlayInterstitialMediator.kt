/*
 * Wraps a LevelPlay interstitial ad: InterstitialListener receives the LevelPlay callbacks and
 * forwards them to the app's listener from mediationParams. On load, info change and display,
 * startWinnerJob launches a coroutine that builds winner data from the ad in adReference and
 * reports it. Display reports may wait for that job to finish. adShown, lastAdInfo and
 * currentWinnerJob are shared state, and resetState clears all three, so callers set lastAdInfo
 * after resetState and before startWinnerJob. When DirectMediationVerifier returns a reason, the
 * callbacks skip the winner path and go straight to the app listener.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import p.haeg.adnetwork.AdEventType.ON_AD_BLOCKED
import p.haeg.adnetwork.AdEventType.ON_AD_CLOSED
import p.haeg.adnetwork.AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD
import p.haeg.adnetwork.AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION
import java.util.concurrent.atomic.AtomicBoolean

internal class LevelPlayInterstitialMediator(
    mediationParams: MediationParams
) : AdapterBase<LevelPlayInterstitialAd>(mediationParams) {

    /**
     * Filled by loadMediator; it stays null when the registry returns a value of another type,
     * because of the safe cast.
     */
    private var adNetworkAdapter: AdConfigBundle? = null

    /**
     * Only handleDisplayed sets this true, and resetState sets it false. While it is false,
     * onAdClosed forwards nothing; once it is true, handleAdBlocked skips the display hook.
     */
    private val adShown = AtomicBoolean(false)

    /**
     * Latest coroutine launched by startWinnerJob; releaseCurrentAd cancels it.
     */
    private var currentWinnerJob: Job? = null

    /**
     * Ad info from the latest load, info change or winner display. The winner job compares its
     * network with this to tell whether the ad it was started for is still current.
     */
    private var lastAdInfo: LevelPlayAdInfo? = null

    private var listener: LevelPlayInterstitialAdListener? = null

    /**
     * Both overrides hand out the same InterstitialListener instance.
     */
    override fun getAdListener(): LevelPlayInterstitialAdListener {
        return internalListener
    }

    override fun getInternalListener(): LevelPlayInterstitialAdListener {
        return internalListener
    }

    init {
        loadMediator()
        EventRegistry.register(coroutineScope, blockingReporter)
        AdMobCache.initFormat(AdFormat.INTERSTITIAL)
        // This cast is unchecked, so a listener of another type throws here during construction.
        listener = mediationParams.listener as LevelPlayInterstitialAdListener
        initAdState()
    }

    /**
     * Repeats the config load and format init from the init block, but does not register with
     * EventRegistry again or replace listener.
     */
    override fun reinitialize() {
        super.reinitialize()
        loadMediator()
        AdMobCache.initFormat(AdFormat.INTERSTITIAL)
    }

    override fun release() {
        super.release()
        releaseCurrentAd()
    }

    /**
     * Cancelling does not wait for the job; a completion handler added in handleWinnerDisplay
     * still runs, because invokeOnCompletion also fires on cancellation.
     */
    fun releaseCurrentAd() {
        currentWinnerJob?.cancel()
        currentWinnerJob = null
    }

    /**
     * The job is cancelled first, so its ensureActive checks stop it before it reports a winner
     * for the state being cleared.
     */
    override fun resetState() {
        releaseCurrentAd()
        super.resetState()
        adShown.set(false)
        lastAdInfo = null
    }

    fun loadMediator() {
        adNetworkAdapter = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.LEVELPLAY, AdFormat.INTERSTITIAL) as? AdConfigBundle
    }

    override fun onPause() {
        //no-op
    }

    override fun onResume() {
        //no-op
    }

    override fun onDestroy() {
        //no-op
    }

    /**
     * Runs the base blocking handling, then calls the display hook only if no display has been
     * recorded yet.
     */
    fun handleAdBlocked(adBlockReasons: Array<out AdBlockReason?>?) {
        super.onAdBlocked(adBlockReasons)
        if (adShown.get()) return
        invokeAdDisplayHook()
    }

    /**
     * Runs on the UI thread through BiddingHelper. The locator gets the ad in adReference and the
     * config's md value, or 3 when no config is loaded.
     */
    fun invokeAdDisplayHook() {
        BiddingHelper.runOnUi {
            val adInfoObj = AdObjectLocator2.locate(
                AdObjectType.LEVELPLAY_INFO,
                LevelPlayAdInfo::class.java,
                adReference?.get(),
                adNetworkAdapter?.config?.md ?: 3
            )?.adObject

            // Reflectively call the display hook on the located ad info object
            if (adInfoObj != null) {
                // getDeclaredMethod looks only at the object's own class, not its superclasses,
                // and throws NoSuchMethodException when the name is absent; nothing here catches
                // it.
                val declaredMethod = adInfoObj.javaClass.getDeclaredMethod(AdMobCache.methodName)
                declaredMethod.isAccessible = true
                declaredMethod.invoke(adInfoObj)
            }
        }
    }

    /**
     * Compares only the networks. When lastAdInfo is null, this is true only if the given network
     * is also null.
     */
    fun isSameAdNetwork(
        adInfoOnDisplay: LevelPlayAdInfo
    ): Boolean {
        return adInfoOnDisplay.adNetwork == lastAdInfo?.adNetwork
    }

    private inner class InterstitialListener : LevelPlayInterstitialAdListener {
        override fun onAdClicked(
            adInfo: LevelPlayAdInfo
        ) {
            adEventListener?.onAdClicked()
            listener?.onAdClicked(adInfo)
        }

        override fun onAdClosed(
            adInfo: LevelPlayAdInfo
        ) {
            // With a verify reason, the close goes straight to the app. Otherwise it is forwarded
            // only after handleDisplayed has run; an earlier close is dropped.
            if (DirectMediationVerifier.getVerifyReason() != null) {
                listener?.onAdClosed(adInfo)
                return
            }

            if (adShown.get()) {
                adEventListener?.onAdClosed()

                // The app's onAdClosed and onAdClosedInternal run in the callback passed to
                // postSync with these four event types, launched on the main dispatcher.
                blockingReporter.postSync(
                    arrayOf(
                        ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                        ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                        ON_AD_BLOCKED,
                        ON_AD_CLOSED
                    )
                ) {
                    coroutineScope.launch(Dispatchers.Main) {
                        listener?.onAdClosed(adInfo)
                        onAdClosedInternal()
                    }
                }
            }
        }

        override fun onAdInfoChanged(
            adInfo: LevelPlayAdInfo
        ) {
            // resetState clears lastAdInfo, so it is assigned afterwards; the winner job started
            // below depends on it to match networks.
            resetState()
            lastAdInfo = adInfo

            if (DirectMediationVerifier.getVerifyReason() != null) {
                listener?.onAdInfoChanged(adInfo)
                return
            }

            startWinnerJob(adInfo)
            listener?.onAdInfoChanged(adInfo)
        }

        override fun onAdLoadFailed(
            error: LevelPlayAdError
        ) {
            listener?.onAdLoadFailed(error)
        }

        override fun onAdDisplayed(
            adInfo: LevelPlayAdInfo
        ) {
            // Ads with a not-verify reason are reported directly
            if (DirectMediationVerifier.getVerifyReason() != null) {
                handleDisplayed(adInfo)
                return
            }

            // Winner already known for this ad network
            if (winnerAd != null && isSameAdNetwork(adInfo)) {
                handleDisplayed(adInfo)
                return
            }

            // Otherwise wait for the winner job before reporting the display
            handleWinnerDisplay(adInfo)
        }

        private fun handleDisplayed(
            adInfo: LevelPlayAdInfo
        ) {
            adShown.set(true)
            adStateHandler?.markDestroyed()

            adEventListener?.onAdDisplayed(adReference?.get())

            listener?.onAdDisplayed(adInfo)

            onDisplayComplete()
        }

        /**
         * Restarts the winner job for the displayed ad and defers the display report until the job
         * completes, whether it finishes or is cancelled, then reports on the main dispatcher. If
         * startWinnerJob returns null, no display is reported here. An exception falls back to
         * telling only the app listener.
         */
        private fun handleWinnerDisplay(
            adInfo: LevelPlayAdInfo
        ) {
            try {
                resetState()
                lastAdInfo = adInfo
                val job = startWinnerJob(adInfo)

                if (job != null) {
                    job.invokeOnCompletion {
                        coroutineScope.launch(Dispatchers.Main) {
                            handleDisplayed(adInfo)
                        }
                    }
                }
            } catch (e: Exception) {
                ExceptionLogger.log(e)
                listener?.onAdDisplayed(adInfo)
            }
        }

        override fun onAdLoaded(
            adInfo: LevelPlayAdInfo
        ) {
            resetState()

            // With a verify reason, the app hears the load first, and then the state handler gets
            // a not-verified report with AdSdk.NONE. On this path lastAdInfo stays null from
            // resetState.
            val reason = DirectMediationVerifier.getVerifyReason()
            if (reason != null) {
                handleLoaded(adInfo)

                adStateHandler?.reportNotVerified(
                    adReference?.get(),
                    AdFormat.INTERSTITIAL,
                    AdSdk.NONE,
                    adInfo.adUnitId,
                    reason,
                    ahListener
                )

                return
            }

            lastAdInfo = adInfo
            startWinnerJob(adInfo)
            handleLoaded(adInfo)

        }

        override fun onAdDisplayFailed(
            error: LevelPlayAdError,
            adInfo: LevelPlayAdInfo
        ) {
            // Once isFinished reports true, a late failure reaches neither the app nor the
            // cleanup.
            if (isFinished()) return

            listener?.onAdDisplayFailed(error, adInfo)

            onDisplayFailedCleanup()
        }

        private fun handleLoaded(adInfo: LevelPlayAdInfo) {
            listener?.onAdLoaded(adInfo)
            onLoadComplete()
        }
    }

    /**
     * Declared after the init block, so it is assigned only after init has run.
     */
    private val internalListener = InterstitialListener()

    /**
     * Launches inside BiddingHelper.runOnUi and returns currentWinnerJob as it stands when runOnUi
     * returns. For example, if a load for network A is followed by an info change to network B
     * before the A job runs, the A job sees lastAdInfo B and exits at once.
     */
    private fun startWinnerJob(adInfo: LevelPlayAdInfo): Job? {
        BiddingHelper.runOnUi {
            currentWinnerJob = coroutineScope.launch {
                if (!isSameAdNetwork(adInfo)) return@launch
                // Each ensureActive stops the job if resetState or release cancelled it between
                // steps.
                ensureActive()
                val adNetwork = adInfo.adNetwork
                val creativeId = adReference?.get()
                    ?.let {
                        createWinnerInfo(it, null, null)
                            ?.apply {
                                instanceId = adInfo.instanceId
                                cacheKey = AdMobCache.cacheKey(adInfo)
                            }
                    }

                ensureActive()
                reportWinner(adReference?.get(), creativeId, adNetwork)

                ensureActive()
                // A valid winner ends the job here. Only otherwise does the mediator take
                // winnerAd's event listener and send it onAdLoaded.
                if (isWinnerValid(winnerAd, AdFormat.INTERSTITIAL)) {
                    return@launch
                }

                winnerAd?.let {
                    adEventListener = it.eventListener
                    adEventListener?.onAdLoaded(it.adInfo)
                }
            }
        }
        return currentWinnerJob
    }

    override fun onAdBlocked(reasons: Array<out AdBlockReason?>?) {
        handleAdBlocked(reasons)
    }

    /**
     * Ignores creativeId and excludedData, and stores the view's ad unit id in adUnitId as a side
     * effect.
     */
    override fun createWinnerInfo(
        view: LevelPlayInterstitialAd,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        adUnitId = view.adUnitId
        return MediatorExtraData(AdSdk.LEVELPLAY, view, AdFormat.INTERSTITIAL, adUnitId)
    }
}
