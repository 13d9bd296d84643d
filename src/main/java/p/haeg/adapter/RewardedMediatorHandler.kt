/*
 * Sits between the LevelPlay rewarded ad SDK and the app's own rewarded listener, which is taken
 * from the mediation params. Each SDK callback runs some checks before it is passed on to the
 * app's listener. A load or info change records the ad info and launches a coroutine that builds
 * an ad wrapper and reports the load. A display from a different network first runs that coroutine
 * and passes the display on only after the coroutine ends. Two atomic flags, reset by clearState,
 * control whether a reward is passed on and whether a close is handled. When SdkSettings gives a
 * not-verify reason, most callbacks skip these steps.
 */
package p.haeg.adapter

import p.haeg.adnetwork.AdEventType

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class RewardedMediatorHandler(mediationParams: MediationParams) : AdapterBase<LevelPlayRewardedAd>(mediationParams) {

    /**
     * Set by loadConfig. It stays null when the registry entry is not an AdConfigBundle, and
     * sendAdSubmitted then returns early.
     */
    private var config: AdConfigBundle? = null
    /**
     * Holds the latest winner-processing coroutine so that clearState and release can cancel it.
     */
    private var showJob: Job? = null
    /**
     * Network reference for isSameAdNetwork. Callers set it just before starting winner
     * processing.
     */
    private var currentAdInfo: LevelPlayAdInfo? = null
    /**
     * Lets at most one verified reward through per load cycle. It is reset by clearState and by
     * startWinnerProcessing.
     */
    private val rewardGranted: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set once the display is handled. While false, onAdClosed ignores closes; once true,
     * onBlockReasons no longer calls the display method.
     */
    private val adShown: AtomicBoolean = AtomicBoolean(false)
    private var listener: LevelPlayRewardedAdListener? = null

    init {
        loadConfig()
        LevelPlayEventsBinder.bind(coroutineScope, mediationEvents)
        AdMobCache.register(AdFormat.REWARDED)
        // The `as` cast throws if the params' listener is not a LevelPlayRewardedAdListener.
        listener = mediationParams.getAdListener() as LevelPlayRewardedAdListener
        initListener()
    }

    private val rewardedListener = RewardedListener()

    /**
     * Cancels the pending job before the base and local state is reset. This means an old job
     * cannot report a load against the new state.
     */
    override fun clearState() {
        cancelPendingJob()
        super.clearState()
        rewardGranted.set(false)
        adShown.set(false)
        currentAdInfo = null
    }

    override fun onLoadStarted() {}

    override fun onLoadFinished() {}

    fun cancelPendingJob() {
        showJob?.cancel()
        showJob = null
    }

    override fun getRewardedAdListener(): LevelPlayRewardedAdListener? {
        return getAdListenerImpl()
    }

    override fun getAdListenerImpl(): LevelPlayRewardedAdListener {
        return rewardedListener
    }

    private fun loadConfig() {
        config = AdSdkRegistry.getInstance().getConfig(AdSdk.LEVELPLAY, AdFormat.REWARDED) as? AdConfigBundle
    }

    /**
     * Looks for the LevelPlayAdInfo object inside the held ad, searching as deep as the config's
     * md value, or 3 when there is no config. It then calls the method named by AdMobCache through
     * reflection, with accessibility forced on.
     */
    fun invokeDisplayMethod() {
        BiddingHelper.runSafely {
            val displayAdLocator = AdObjectLocator2.locate(
                AdObjectType.LEVELPLAY_INFO,
                LevelPlayAdInfo::class.java,
                adRef.get(),
                config?.getAdNetworksDetails()?.md ?: 3,
            )
            // Calls the located object's display method reflectively
            displayAdLocator?.getTarget()?.apply {
                javaClass.getDeclaredMethod(AdMobCache.getDisplayMethodName()).apply {
                    isAccessible = true
                }.invoke(this)
            }
        }
    }

    fun isSameAdNetwork(adInfoOnDisplay: LevelPlayAdInfo): Boolean =
        adInfoOnDisplay.adNetwork == currentAdInfo?.adNetwork

    /**
     * Returns showJob, which is null when the launch never ran. A call to ensureActive before each
     * step means a cancel stops the work at the next step. For example, if a new onAdLoaded clears
     * state after the wrapper is built, notifyAdLoaded is skipped.
     */
    private fun startWinnerProcessing(adInfo: LevelPlayAdInfo): Job? {
        rewardGranted.set(false)

        BiddingHelper.runSafely {
            showJob = coroutineScope.launch {
                // Callers set currentAdInfo to this adInfo first, so this check fails only if
                // another callback replaced it before the coroutine started.
                if (!isSameAdNetwork(adInfo)) return@launch

                ensureActive()
                val adValue = adInfo.adNetwork

                val adObjWrapper = adRef.get()?.let {
                    createAdWrapper(it, null, null)?.apply {
                        setInstanceId(adInfo.instanceId)
                        setExtraData(AdMobCache.getExtraData(adInfo))
                    }
                }

                ensureActive()
                notifyAdLoaded(adRef.get(), adObjWrapper, adValue)

                ensureActive()
                // Network data is rebuilt, and the callback told about the load, only when the
                // adapter belongs to a different rewarded request.
                if (!isSameRequest(adapter, AdFormat.REWARDED)) {
                    networkData = adapter?.createNetworkData()
                    adCallback?.onAdLoaded(adapter?.getAdObject())
                }
            }
        }
        return showJob
    }

    override fun refresh() {
        super.refresh()
        loadConfig()
        AdMobCache.register(AdFormat.REWARDED)
    }

    override fun onReset() {

    }

    /**
     * Triggers the display method only while the ad has not yet been shown.
     */
    override fun onBlockReasons(adBlockReasons: Array<AdBlockReason>) {
        super.onBlockReasons(adBlockReasons)
        if (adShown.get()) return
        invokeDisplayMethod()
    }

    /**
     * Records adUnitId as a side effect, which is why the wrapper must be built from the live ad
     * object.
     */
    override fun createAdWrapper(view: LevelPlayRewardedAd, creativeId: String?, excludedData: Any?): MediatorExtraData? {
        adUnitId = view.adUnitId
        return MediatorExtraData(AdSdk.LEVELPLAY, view, AdFormat.REWARDED, adUnitId)
    }

    override fun release() {
        super.release()
        cancelPendingJob()
    }

    private inner class RewardedListener : LevelPlayRewardedAdListener {

        /**
         * clearState runs first so the flags start fresh. With a not-verify reason the load is
         * passed on and reported, and no winner processing starts. Either way, the app hears about
         * the load without waiting for the job.
         */
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            clearState()
            val blockingReason = SdkSettings.getNotVerifyReason()
            if (blockingReason != null) {
                notifyLoaded(adInfo)
                incidentReporter?.reportNotVerified(
                    adRef?.get(), AdFormat.REWARDED, AdSdk.NONE, adInfo.adUnitId, blockingReason, ahListener
                )
            } else {
                currentAdInfo = adInfo
                startWinnerProcessing(adInfo)
                notifyLoaded(adInfo)
            }
        }

        private fun notifyLoaded(adInfo: LevelPlayAdInfo) {
            listener?.onAdLoaded(adInfo)
            handleDisplayComplete()
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            listener?.onAdLoadFailed(error)
        }

        /**
         * Three paths. With a not-verify reason, the display is handled at once. When there is no
         * adapter, or the network differs from the loaded one, processing restarts first.
         * Otherwise the display is handled directly.
         */
        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            val blockingReason = SdkSettings.getNotVerifyReason()
            if (blockingReason != null) {
                handleDisplayed(adInfo)
                return
            }

            if (adapter == null || !isSameAdNetwork(adInfo)) {
                showAdInternal(adInfo)
                return
            }
            handleDisplayed(adInfo)
        }

        /**
         * The display is handled on Main only after the job completes, which includes completing
         * by cancellation. If an exception is thrown, the app's listener alone is told, and
         * adShown stays false.
         */
        private fun showAdInternal(adInfo: LevelPlayAdInfo) {
            try {
                clearState()
                currentAdInfo = adInfo
                val job = startWinnerProcessing(adInfo)
                if (job != null) {
                    job.invokeOnCompletion {
                        coroutineScope.launch(Dispatchers.Main) {
                            handleDisplayed(adInfo)
                        }
                    }
                    return
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
                listener?.onAdDisplayed(adInfo)
            }
        }

        private fun handleDisplayed(adInfo: LevelPlayAdInfo) {
            adShown.set(true)
            incidentReporter?.onAdDisplayed()
            adCallback?.apply {
                sendAdSubmitted()
                onAdShown(adRef.get())
            }
            listener?.onAdDisplayed(adInfo)
            this@RewardedMediatorHandler.handleDisplayed()
        }

        /**
         * A display failure is dropped when isDisplayLimited is true.
         */
        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            if (isDisplayLimited()) return
            listener?.onAdDisplayFailed(error, adInfo)
            handleDisplayFailed()
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            adCallback?.onAdClicked()
            listener?.onAdClicked(adInfo)
        }

        /**
         * Stops duplicate rewards. For example, when two onAdRewarded calls arrive for one
         * display, the first sets the flag and is passed on, and the second returns.
         */
        override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
            val blockingReason = SdkSettings.getNotVerifyReason()
            if (blockingReason != null) {
                listener?.onAdRewarded(reward, adInfo)
                return
            }

            if (isDisplayLimited() || rewardGranted.get()) return
            rewardGranted.set(true)
            listener?.onAdRewarded(reward, adInfo)
        }

        /**
         * A close is handled only after a handled display. It then waits for mediationEvents on
         * the four listed event types before telling the app's listener and notifyClosed on Main.
         */
        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            val blockingReason = SdkSettings.getNotVerifyReason()
            if (blockingReason != null) {
                listener?.onAdClosed(adInfo)
                return
            }

            if (!adShown.get()) return
            adCallback?.onAdClosed()

            mediationEvents.onEvents(
                arrayOf(
                    AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                    AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                    AdEventType.ON_AD_BLOCKED,
                    AdEventType.ON_AD_CLOSED
                )
            ) {
                coroutineScope.launch(Dispatchers.Main) {
                    listener?.onAdClosed(adInfo)
                    notifyClosed()
                }
            }
        }

        /**
         * Restarts winner processing for the changed info before passing the change on.
         */
        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            val blockingReason = SdkSettings.getNotVerifyReason()
            if (blockingReason != null) {
                listener?.onAdInfoChanged(adInfo)
                return
            }

            clearState()
            currentAdInfo = adInfo
            startWinnerProcessing(adInfo)
            listener?.onAdInfoChanged(adInfo)
        }

        /**
         * Needs both adCallback and config. It builds networkData from a weak reference to the
         * adapter's ad object plus the request's transaction and auction ids.
         */
        fun sendAdSubmitted() {
            val callback = adCallback ?: return
            val configLocal = config ?: return
            val privateAd = adapter

            networkData = IronSourceRewardInterceptor.create(
                AdNetworkParams(
                    WeakReference(privateAd?.getAdObject()),
                    callback.getRequestData().getTransactionId(),
                    callback.getRequestData().getAuctionId(),
                    configLocal,
                    null
                )
            )
        }
    }
}
