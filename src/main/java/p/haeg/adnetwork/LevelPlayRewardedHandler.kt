/*
 * Wraps a LevelPlay rewarded ad: the app's own LevelPlayRewardedAdListener is taken from the
 * mediation params, and getAdObject hands out a replacement listener that receives LevelPlay
 * callbacks first. Load, display and info-change callbacks store the LevelPlayAdInfo, clear per-ad
 * state through restart, and launch processWinnerAdNetwork, which wraps the ad, requests it and
 * attaches a network adapter. The flags rewardEarned and displayed, the stored adInfo and loadJob
 * are shared by these callbacks and cleared together in restart. When VerificationManager reports
 * a not-verified reason, most callbacks go straight to the app listener and skip this processing.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class LevelPlayRewardedHandler(mediationParams: MediationParams) :
    AppListenerAdHandler<LevelPlayRewardedAd>(mediationParams) {

    /**
     * Null when the registered config is not an AdNetworkConfig4 (safe cast); then
     * notifyLoadedFlow creates no adLoader and invokeInfoMethod uses 3.
     */
    private var adNetworkConfig: AdNetworkConfig4? = null
    /**
     * Holds the coroutine from the latest processWinnerAdNetwork so that restart and destroy can
     * cancel it once its ad is replaced or the handler is torn down.
     */
    private var loadJob: Job? = null
    private var adInfo: LevelPlayAdInfo? = null
    /**
     * Lets the verified path of onAdRewarded forward at most one reward per ad; it is cleared by
     * restart and by every processWinnerAdNetwork.
     */
    private val rewardEarned = AtomicBoolean(false)
    /**
     * Set by notifyDisplayed; onAdClosed ignores closes while it is false, and onAdBlocked2 stops
     * calling invokeInfoMethod once it is true.
     */
    private val displayed = AtomicBoolean(false)
    private var listener: LevelPlayRewardedAdListener? = null

    init {
        loadAdapter()
        ImpressionDataTracker.registerAndGet(scope, eventRegistry)
        LevelPlayAdHelper.refreshAdapter(AdFormat.REWARDED)
        // The unchecked cast requires adListener to be a LevelPlayRewardedAdListener and throws
        // otherwise; it is assigned before loadAd starts.
        listener = mediationParams.adListener as LevelPlayRewardedAdListener
        loadAd()
    }

    override fun restart() {
        // Cancels the in-flight job before state is reset, so a superseded launch stops at its
        // next ensureActive.
        cancelLoadJob()
        super.restart()
        rewardEarned.set(false)
        displayed.set(false)
        adInfo = null
    }

    override fun loadAdInternal() {
    }

    override fun showAdInternal() {
    }

    fun cancelLoadJob() {
        loadJob?.cancel()
        loadJob = null
    }

    override fun getAdData(): LevelPlayRewardedAdListener {
        return getAdObject()
    }

    /**
     * Returns the wrapping listener, not the app's, so every LevelPlay callback passes through
     * this handler before it is forwarded.
     */
    override fun getAdObject(): LevelPlayRewardedAdListener {
        return rewardedListener
    }

    /**
     * Runs at construction and again in onAdResume, so a config registered later is picked up.
     */
    fun loadAdapter() {
        adNetworkConfig = AdSdkRegistry.getInstance().getConfig(AdSdk.LEVELPLAY, AdFormat.REWARDED) as? AdNetworkConfig4
    }

    fun invokeInfoMethod() {
        // ObjectFactory is given the LevelPlayAdInfo class, the current ad and the config's md
        // value (3 without a config); the lookup and the call run inside runSafely.
        runSafely {
            val target = ObjectFactory.create(
                LevelPlayAdInfo::class.java,
                adRef?.get(),
                adNetworkConfig?.getObjConfig()?.md ?: 3
            )
            if (target != null) {
                // Call the non-public method named by the helper on the located object
                val declaredMethod = target.javaClass.getDeclaredMethod(LevelPlayAdHelper.getExperimentKey())
                // getDeclaredMethod only finds a no-argument method declared on the runtime class
                // itself, and isAccessible must be set before a non-public method can be invoked.
                declaredMethod.isAccessible = true
                declaredMethod.invoke(target)
            }
        }
    }

    fun matchesCurrentNetwork(adInfoOnDisplay: LevelPlayAdInfo): Boolean {
        // With no stored adInfo the right side is null, so this holds only when the displayed
        // info's network is also null.
        return adInfoOnDisplay.getAdNetwork() == adInfo?.getAdNetwork()
    }

    private fun processWinnerAdNetwork(adInfo: LevelPlayAdInfo): Job? {
        // Clearing the flag here gives each processed ad a fresh reward allowance.
        rewardEarned.set(false)
        runSafely {
            loadJob = scope.launch {
                // Callers store adInfo just before launching, so this only fails if another
                // callback replaced adInfo before the coroutine ran.
                if (matchesCurrentNetwork(adInfo)) {
                    // Throws CancellationException if restart or destroy cancelled the job, so a
                    // stale ad is never wrapped.
                    ensureActive()
                    val winningNetworkName = adInfo.getAdNetwork()
                    val ad = adRef?.get()?.let {
                        createAdWrapper(it, null, null)?.apply {
                            setCreativeId(adInfo.getInstanceId())
                            setMetaData(with(LevelPlayAdHelper) { adInfo.parseAdInfoFromObject() })
                        }
                    }
                    // A second cancellation checkpoint, placed before the request is made.
                    ensureActive()
                    requestAd(
                        this@LevelPlayRewardedHandler.adRef?.get(),
                        ad,
                        winningNetworkName
                    )
                    // A last checkpoint, so no adapter is attached for an ad that has already been
                    // replaced.
                    ensureActive()
                    // The adapter is created only when notifyNotLoaded returns false; the !! on
                    // requestHandle depends on that result.
                    if (!notifyNotLoaded(requestHandle, AdFormat.REWARDED)) {
                        adNetworkHandler = requestHandle!!.getOrCreateAdapter()
                        adNetworkHandler?.onAdLoaded(requestHandle!!.getAdObject())
                    }
                }
            }
        }
        return loadJob
    }

    override fun onAdBlocked(adBlockReasons: Array<out AdBlockReason?>?) {
        onAdBlocked2(adBlockReasons)
    }

    override fun destroy() {
        super.destroy()
        cancelLoadJob()
    }

    override fun onAdResume() {
        super.onAdResume()
        loadAdapter()
        LevelPlayAdHelper.refreshAdapter(AdFormat.REWARDED)
    }

    override fun registerListeners() {

    }

    fun onAdBlocked2(adBlockReasons: Array<out AdBlockReason?>?) {
        super.onAdBlocked(adBlockReasons)
        // After display, only the base handling runs and the info method is not called.
        if (displayed.get()) {
            return
        }
        invokeInfoMethod()
    }

    fun createAdWrapper(adobject: LevelPlayRewardedAd, creativeId: String?, excludedData: Any?): MediatorExtraData {
        // The apply block stores the ad unit id in the handler's adUnitId field while passing the
        // same string on to the wrapper.
        return MediatorExtraData(AdSdk.LEVELPLAY, adobject, AdFormat.REWARDED, adobject.adUnitId.apply {
            adUnitId = this
        })
    }


    private val rewardedListener = object : LevelPlayRewardedAdListener {

        fun notifyLoaded(adInfo: LevelPlayAdInfo) {
            listener?.onAdLoaded(adInfo)
            onResetAd()
        }

        private fun notifyDisplayed(adInfo: LevelPlayAdInfo) {
            // The flag is set first so that a later onAdClosed is not ignored.
            displayed.set(true)
            tracker?.onAdShown()
            adNetworkHandler?.let {
                notifyLoadedFlow()
                it.onAdDisplayed(adRef?.get())
            }
            listener?.onAdDisplayed(adInfo)
            onStopAd()
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // Clears the previous ad's flags and job; in the not-verified branch adInfo is not
            // stored and no winner processing starts.
            restart()
            val reason = VerificationManager.getNotVerifyReason()
            if (reason != null) {
                notifyLoaded(adInfo)
                tracker?.reportNotVerified(adRef?.get(), AdFormat.REWARDED, AdSdk.NONE, adInfo.getAdUnitId(), reason, (this@LevelPlayRewardedHandler as AppListenerAdHandler<*>).listener)
                return
            }
            this@LevelPlayRewardedHandler.adInfo = adInfo
            // Launches asynchronously; notifyLoaded below does not wait for the job.
            processWinnerAdNetwork(adInfo)
            notifyLoaded(adInfo)
        }



        fun notifyLoadedFlow() {
            // An interceptor is built only when both an adapter and an AdNetworkConfig4 exist.
            adNetworkHandler?.let {
                adNetworkConfig?.let { config ->
                    adLoader = RewardedVideoInterceptor.create(MediationRewardInterceptorParams(WeakReference(requestHandle?.getAdObject()), eventRegistry, scope, config, null))

                }
            }
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            listener?.onAdLoadFailed(error)
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            if (VerificationManager.getNotVerifyReason() != null) {
                notifyDisplayed(adInfo)
                return
            }
            // For example, a verified display whose network equals the loaded one, with a request
            // already made, is notified at once; any other display goes through
            // handleDisplayedFlow.
            if (requestHandle != null && matchesCurrentNetwork(adInfo)) {
                notifyDisplayed(adInfo)
                return
            }
            handleDisplayedFlow(adInfo)
        }

        fun handleDisplayedFlow(adInfo: LevelPlayAdInfo) {
            try {
                restart()
                this@LevelPlayRewardedHandler.adInfo = adInfo
                // invokeOnCompletion also fires when the job is cancelled, so the display is still
                // reported on Main after a cancel.
                processWinnerAdNetwork(adInfo)?.invokeOnCompletion {
                    scope.launch(Dispatchers.Main) {
                        notifyDisplayed(adInfo)
                    }
                }
            } catch (t: Exception) {
                // On failure the app still gets onAdDisplayed, but displayed stays false, so the
                // matching close will be ignored.
                p.haeg.adapter.AdLogger.logError(t)
                listener?.onAdDisplayed(adInfo)
            }
        }


        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            // Failures for a blocked ad are not reported and do not trigger a preload.
            if (isBlocked()) {
                return
            }
            listener?.onAdDisplayFailed(error, adInfo)
            onPreload()
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            if (VerificationManager.getNotVerifyReason() != null) {
                listener?.onAdInfoChanged(adInfo)
                return
            }
            // An info change is handled like a fresh load: state is reset and the new winner is
            // processed before the app is told.
            restart()
            this@LevelPlayRewardedHandler.adInfo = adInfo
            processWinnerAdNetwork(adInfo)
            listener?.onAdInfoChanged(adInfo)
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            adNetworkHandler?.onAdClicked()
            listener?.onAdClicked(adInfo)
        }

        override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
            if (VerificationManager.getNotVerifyReason() != null) {
                listener?.onAdRewarded(reward, adInfo)
                return
            }
            // For example, two onAdRewarded calls for one ad: the first sets the flag and is
            // forwarded, and the second is dropped; a blocked ad forwards none.
            if (!isBlocked() && !rewardEarned.get()) {
                rewardEarned.set(true)
                listener?.onAdRewarded(reward, adInfo)
            }
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            if (VerificationManager.getNotVerifyReason() != null) {
                listener?.onAdClosed(adInfo)
                return
            }
            // A close that arrives without a recorded display is dropped entirely.
            if (!displayed.get()) {
                return
            }
            adNetworkHandler?.onAdClosed()
            // Forward the close only once one of these events has been handled
            eventRegistry.syncEventProcessing(
                arrayOf(
                    AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                    AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                    AdEventType.ON_AD_BLOCKED,
                    AdEventType.ON_AD_CLOSED
                )
            ) {
                // The app's close and the preload that follows both run on the Main dispatcher.
                scope.launch(Dispatchers.Main) {
                    listener?.onAdClosed(adInfo)
                    onPreload()
                }
            }
        }
    }
}
