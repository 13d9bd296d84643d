/*
 * Finds the Prebid InterstitialVideo behind an interstitial object and, once it is found,
 * dispatches the player-data-ready and dialog-displayed events through the adapter's event
 * dispatcher. extractVideoDialog first asks AdObjectLocator2 for a cached video for up to one
 * second. If that finds nothing, it falls back to extractDialog, which moves to the main thread.
 * There it tries a reflective field walk and then a timed search through
 * AdObjectLocator2.findObject. Each coroutine it launches is stored in one of three Job fields, so
 * cancelJobs can stop pending work.
 */
package p.haeg.adapter

import p.haeg.adnetwork.AdEventType

import android.app.Activity
import android.os.Looper
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.prebid.mobile.api.rendering.InterstitialView
import org.prebid.mobile.api.rendering.PrebidMobileInterstitialControllerInterface
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo
import kotlin.time.Duration.Companion.seconds

internal class PrebidInterstitialVastDialogExtractor(
    private val adNetworkParams: AdapterParams,
    private val config: PrebidInterstitialConfig?
) {

    /**
     * Each field holds only the most recent launch of its path, and cancelJobs cancels exactly
     * these references.
     */
    private var videoJob: Job? = null
    private var alternativeJob: Job? = null
    private var reflectionJob: Job? = null
    /**
     * initialDelay bounds the cached-video lookup, and timeout bounds the reflective search.
     */
    private val initialDelay = 1.seconds
    private val timeout = 40.seconds

    fun extractDialog(dialog: Any?) {
        // View lookups must run on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the lookup runs synchronously and no job is recorded.
            extractFromView(dialog)
        } else {
            alternativeJob = adNetworkParams.scope.launch(Dispatchers.Main) {
                // If cancelJobs ran before this coroutine started, it stops here before touching
                // any views.
                ensureActive()
                extractFromView(dialog)
            }
        }
    }

    fun extractVideoDialog(dialog: Any?) {
        if (ClassChecker.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            // If the InterstitialVideo class is absent, nothing runs at all, not even the
            // extractDialog fallback.
            videoJob = adNetworkParams.scope.launch {
                val cachedVideo =
                    withTimeoutOrNull(initialDelay) {
                        val activity: Activity? = ForegroundActivityManager.currentActivity() ?: ReflectionUtils2.findActivity()
                        // Falls back to mode 3 when the config or its cached-video details are
                        // missing.
                        val mode = config?.cachedVideoDetails()?.vastMD ?: 3
                        AdObjectLocator2.getCachedPrebidInterstitialVideo(InterstitialVideo::class.java, activity, mode)
                    }
                cachedVideo?.let {
                    // Passing isActive drops the events if the job was cancelled during the
                    // lookup. A null result or a timeout falls through to extractDialog from
                    // inside this coroutine.
                    notifyDialogReady(it) { isActive }
                } ?: extractDialog(dialog)
            }
        }
    }


    private fun extractFromView(dialog: Any?) {
        findInterstitialVideo(dialog)?.let {
            // A successful field walk dispatches at once. Otherwise the background search runs,
            // and its result, even null, reaches notifyDialogReady, which ignores null.
            notifyDialogReady(it)
        } ?: extractDialogReflectively(dialog) {
            notifyDialogReady(it)
        }
    }

    // Walks interstitialController -> bidInterstitialView -> interstitialVideo by reflection
    private fun findInterstitialVideo(dialog: Any?): InterstitialVideo? = BiddingHelper.safeCall {
        // Both Prebid classes must be loadable. Otherwise the result is null and the caller falls
        // back to the reflective search.
        if (
            ClassChecker.isClassAvailable("org.prebid.mobile.api.rendering.PrebidMobileInterstitialControllerInterface") &&
            ClassChecker.isClassAvailable("org.prebid.mobile.api.rendering.InterstitialView")
        ) {
            dialog?.let {
                ReflectionUtils2.readField(
                    it,
                    "interstitialController",
                    PrebidMobileInterstitialControllerInterface::class.java
                )?.let { controller ->
                    ReflectionUtils2.readDeclaredField(
                        controller,
                        "bidInterstitialView",
                        InterstitialView::class.java
                    )?.let { view ->
                        ReflectionUtils2.readDeclaredField(
                            view,
                            "interstitialVideo",
                            InterstitialVideo::class.java
                        )
                    }
                }
            }
        } else {
            null
        }
    }

    private fun extractDialogReflectively(dialog: Any?, onExtracted: (Any?) -> Unit) {
        reflectionJob = adNetworkParams.scope.launch(Dispatchers.Main) {
            // withTimeoutOrNull yields null after 40 seconds, and that null is still handed to
            // onExtracted.
            val obj = withTimeoutOrNull(timeout) {
                ensureActive()
                val vastMD = config?.vastDialogDetails()?.vastMD
                AdObjectLocator2.findObject(
                    AdObjectType.PREBID_INTERSTITIAL_VAST_DIALOG,
                    InterstitialVideo::class.java,
                    dialog,
                    vastMD
                )
            }
            // Rechecks cancellation after the search, so a cancelled job never calls back.
            ensureActive()
            onExtracted(obj)
        }
    }

    private fun notifyDialogReady(dialog: Any?, isCoroutineActive: () -> Boolean = { true }) {
        // The default predicate is always true, so only the cached-video path can suppress
        // dispatch.
        if (isCoroutineActive()) {
            dialog?.let {
                // Player-data-ready is always sent before dialog-displayed, and both carry the
                // same object.
                adNetworkParams.eventDispatcher.dispatch(AdEventType.ON_AD_PLAYER_DATA_READY, dialog)
                adNetworkParams.eventDispatcher.dispatch(AdEventType.ON_AD_DIALOG_DISPLAYED, dialog)
            }
        }
    }

    /**
     * Each job is cancelled and its field cleared, so calling this again does nothing.
     */
    fun cancelJobs() {
        videoJob?.cancel()
        videoJob = null
        alternativeJob?.cancel()
        alternativeJob = null
        reflectionJob?.cancel()
        reflectionJob = null
    }
}
