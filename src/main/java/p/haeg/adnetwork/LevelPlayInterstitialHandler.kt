/*
 * Wraps a LevelPlay interstitial so that the app's listener is reached only through an inner
 * listener, which first checks verification state and the ad network in each ad info. On load or
 * info change, the handler resets, stores the ad info and launches a coroutine. That coroutine
 * builds mediator data from the held ad, requests it and hands the resulting ad object to a
 * network handler. A display is forwarded at once when a request exists for the same network;
 * otherwise the load reruns and the display is reported after that job ends. The displayed flag,
 * current ad info and load job are shared state that restart clears.
 */
package p.haeg.adnetwork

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
import java.util.concurrent.atomic.AtomicBoolean

class LevelPlayInterstitialHandler(mediationParams: MediationParams) :
    AppListenerAdHandler<LevelPlayInterstitialAd>(mediationParams) {

    /**
     * Set by handleDisplayed and cleared by restart; onAdBlocked skips its reflective call while
     * it is true, and onAdClosed runs close tracking only while it is true.
     */
    private val displayed = AtomicBoolean(false)
    private var adapter: AdNetworkConfig4? = null
    private var userListener: LevelPlayInterstitialAdListener? = null

    /**
     * Ad info from the last load, info change or retry; isSameNetwork compares against its
     * network, so while it is null only an ad info whose network is also null matches.
     */
    private var currentAdInfo: LevelPlayAdInfo? = null
    /**
     * Holds only the latest winner load; each launch overwrites it, and cancelLoadJob cancels and
     * clears it.
     */
    private var loadJob: Job? = null

    /**
     * Kotlin runs initializers in textual order, so listener2 below is assigned only after this
     * whole block, including loadAd, has finished.
     */
    init {
        initAdapter()
        ImpressionDataTracker.registerAndGet(scope, eventRegistry)
        LevelPlayAdHelper.refreshAdapter(AdFormat.INTERSTITIAL)
        // The `as` cast throws if the params hold anything other than a
        // LevelPlayInterstitialAdListener, null included.
        this.userListener = mediationParams.getAdListener() as LevelPlayInterstitialAdListener
        loadAd()
    }

    // Created after the base setup above has run
    private val listener2 = InterstitialListener(this)

    override fun loadAdInternal() {
    }

    override fun showAdInternal() {
    }

    override fun registerListeners() {
    }

    /**
     * The pending load is cancelled before the base reset, so its ensureActive checks stop it from
     * requesting into the freshly reset state.
     */
    override fun restart() {
        cancelLoadJob()
        super.restart()
        displayed.set(false)
        currentAdInfo = null
    }

    private fun cancelLoadJob() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Returns the inner listener, which forwards to the app's listener only after its own checks.
     */
    fun getAdListener(): LevelPlayInterstitialAdListener {
        return getAdData()
    }

    override fun getAdData(): LevelPlayInterstitialAdListener {
        return listener2
    }

    private fun initAdapter() {
        // The safe cast leaves adapter null for any other config type, and invokeInfoMethod then
        // uses 3 as its md argument.
        this.adapter = AdSdkRegistry.getInstance().getConfig(AdSdk.LEVELPLAY, AdFormat.INTERSTITIAL) as? AdNetworkConfig4
    }

    // Looks up LevelPlay's ad info object and calls one of its declared methods by reflection
    private fun invokeInfoMethod() {
        runSafely {
            // If no ad info object is produced, nothing is invoked; getDeclaredMethod throws
            // NoSuchMethodException when the class lacks a method named by the experiment key.
            ObjectFactory.create(
                LevelPlayAdInfo::class.java,
                adRef.get(),
                adapter?.getObjConfig()?.md ?: 3
            )?.let {
                it::class.java.getDeclaredMethod(LevelPlayAdHelper.getExperimentKey()).let { method ->
                    method.isAccessible = true
                    method.invoke(it)
                }
            }
        }
    }

    /**
     * Before any display, each blocked report triggers the reflective call; after a display, only
     * the base handling runs.
     */
    override fun onAdBlocked(adBlockReasons: Array<out AdBlockReason?>?) {
        super.onAdBlocked(adBlockReasons)
        if (displayed.get()) {
            return
        }
        invokeInfoMethod()
    }

    fun onAdBlockedEmpty() {
    }

    /**
     * Repeats the adapter lookup and refresh done in init, so the config is read again on every
     * resume.
     */
    override fun onAdResume() {
        super.onAdResume()
        initAdapter()
        LevelPlayAdHelper.refreshAdapter(AdFormat.INTERSTITIAL)
    }

    override fun destroy() {
        super.destroy()
        // The load job is cancelled after the base teardown, so a running load stops at its next
        // ensureActive check.
        cancelLoadJob()
    }

    fun onAdWinnerView(
        view: LevelPlayInterstitialAd,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData? {
        val unitId = view.adUnitId
        adUnitId = unitId
        return MediatorExtraData(AdSdk.LEVELPLAY, view, AdFormat.INTERSTITIAL, unitId)
    }

    /**
     * Returns loadJob for retryLoad to chain on; when the networks differ, the job finishes
     * without requesting anything.
     */
    private fun loadWinnerAd(info: LevelPlayAdInfo): Job? {
        runSafely {
            loadJob = scope.launch {
                // Only the ad network of the current ad info is compared
                if (isSameNetwork(info)) {
                    // Each ensureActive throws CancellationException once restart or destroy has
                    // cancelled the job, so a stale load never requests or attaches a handler.
                    ensureActive()
                    val adNetwork: String = info.getAdNetwork()
                    val ad = adRef.get()
                    val directTrackMediatorData: MediatorExtraData? =
                        if (ad != null) {
                            onAdWinnerView(ad, null, null)?.apply {
                                setCreativeId(info.getInstanceId())
                                setMetaData(with(LevelPlayAdHelper) { info.parseAdInfoFromObject() })
                            }
                        } else {
                            null
                        }
                    coroutineContext.ensureActive()
                    requestAd(
                        adRef.get(),
                        directTrackMediatorData,
                        adNetwork
                    )

                    coroutineContext.ensureActive()
                    // The adapter is created and told about the ad object only when
                    // notifyNotLoaded returns false.
                    if (!notifyNotLoaded(requestHandle, AdFormat.INTERSTITIAL)) {
                        requestHandle?.also {
                            adNetworkHandler = it.getOrCreateAdapter()
                            adNetworkHandler?.onAdLoaded(it.getAdObject())
                        }
                    }
                }
            }
        }
        return loadJob
    }

    /**
     * For example, if the stored info is null and the incoming info reports a network, the result
     * is false.
     */
    fun isSameNetwork(adInfoOnDisplay: LevelPlayAdInfo): Boolean =
        adInfoOnDisplay.getAdNetwork() == currentAdInfo?.getAdNetwork()

    internal class InterstitialListener(private val owner: LevelPlayInterstitialHandler) :
        LevelPlayInterstitialAdListener {

        private fun handleDisplayed(adInfo: LevelPlayAdInfo) {
            // The flag is set first, so onAdBlocked and onAdClosed see the shown state before any
            // callback runs.
            owner.displayed.set(true)

            owner.tracker?.onAdShown()
            owner.adNetworkHandler?.onAdDisplayed(owner.adRef.get())
            owner.userListener?.onAdDisplayed(adInfo)

            owner.onStopAd()
        }

        private fun handleLoaded(adInfo: LevelPlayAdInfo) {
            owner.userListener?.onAdLoaded(adInfo)
            owner.onResetAd()
        }

        private fun retryLoad(adInfo: LevelPlayAdInfo) {
            try {
                owner.restart()
                owner.currentAdInfo = adInfo
                // invokeOnCompletion fires on normal end, failure or cancellation, so display is
                // reported on Main in every case; if no job is returned, this path never reports
                // it.
                owner.loadWinnerAd(adInfo)?.invokeOnCompletion {
                    owner.scope.launch(Dispatchers.Main) {
                        handleDisplayed(adInfo)
                    }
                }
            } catch (e: Exception) {
                // If the reset or launch throws, the display is passed straight to the app without
                // tracking.
                p.haeg.adapter.AdLogger.logError(e)
                owner.userListener?.onAdDisplayed(adInfo)
            }
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            owner.adNetworkHandler?.onAdClicked()
            owner.userListener?.onAdClicked(adInfo)
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            // When verification is active and nothing has been displayed, the close is not
            // forwarded to the app.
            when {
                VerificationManager.getNotVerifyReason() != null -> {
                    owner.userListener?.onAdClosed(adInfo)
                }
                owner.displayed.get() -> {
                    owner.adNetworkHandler?.onAdClosed()
                    // Waits on the four listed event types, then notifies the app and preloads on
                    // Main.
                    owner
                        .eventRegistry
                        .syncEventProcessing(
                            arrayOf(
                                AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                                AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                                AdEventType.ON_AD_BLOCKED,
                                AdEventType.ON_AD_CLOSED,
                            )
                        ) {
                            owner.scope.launch(Dispatchers.Main) {
                                owner.userListener?.onAdClosed(adInfo)
                                owner.onPreload()
                            }
                        }
                }
            }
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            // Display is forwarded at once when verification is off, or when a request exists for
            // the same network; any other case reruns the winner load first.
            when {
                VerificationManager.getNotVerifyReason() != null -> {
                    handleDisplayed(adInfo)
                }

                owner.requestHandle != null && owner.isSameNetwork(adInfo) -> {
                    handleDisplayed(adInfo)
                }

                else -> {
                    retryLoad(adInfo)
                }
            }
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            // The reset runs before storing, since restart clears currentAdInfo.
            owner.restart()
            owner.currentAdInfo = adInfo
            when {
                VerificationManager.getNotVerifyReason() != null -> {
                    owner.userListener?.onAdInfoChanged(adInfo)
                }

                else -> {
                    owner.loadWinnerAd(adInfo)
                    owner.userListener?.onAdInfoChanged(adInfo)
                }
            }
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            owner.userListener?.onAdLoadFailed(error)
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            owner.restart()
            val reason = VerificationManager.getNotVerifyReason()
            when {
                // With verification off, the load is forwarded and reported as not verified under
                // AdSdk.NONE, with no winner load started.
                reason != null -> {
                    handleLoaded(adInfo)
                    owner.tracker?.reportNotVerified(
                        owner.adRef?.get(),
                        AdFormat.INTERSTITIAL,
                        AdSdk.NONE,
                        adInfo.getAdUnitId(),
                        reason,
                        owner.listener
                    )
                }

                else -> {
                    // Stored after restart so isSameNetwork in the load sees this ad info.
                    owner.currentAdInfo = adInfo
                    owner.loadWinnerAd(adInfo)
                    handleLoaded(adInfo)
                }
            }
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            // While the ad is blocked, the failure is neither forwarded nor followed by a preload.
            if (owner.isBlocked()) {
                return
            }
            owner.userListener?.onAdDisplayFailed(error, adInfo)
            owner.onPreload()
        }
    }
}
