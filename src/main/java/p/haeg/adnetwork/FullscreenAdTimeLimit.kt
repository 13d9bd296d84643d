/*
 * Enforces a publisher-set time limit on a fullscreen ad and records whether its activity both
 * stopped and closed after being found. An ON_AD_DISPLAYED event starts a collector over the
 * displayed and closed flows, subscribes to foreground-activity events and launches a delay job.
 * When the delay ends, the ad controller handles the limit, or the base action runs, and
 * prepareAction starts the force-close timer. Stopping the ad activity pauses the delay and keeps
 * the elapsed time, so a later change back to that activity waits only for the rest. Closing,
 * blocking and stop all lead into releaseResources, which cancels the jobs and unregisters the
 * listeners.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.app.Dialog
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

internal abstract class FullscreenAdTimeLimit(
    private var eventBus : EventBus?, val coroutineScope: CoroutineScope, val mediation: AdSdk, val adNetwork: AdSdk,
    private val adFormat: AdFormat,
    private val classNameList: List<String>,
    private var getForegroundClosableObject : (() -> Any?)?
) : EventActionHandler() {

    val featureConfig = AdSdkManager.current()

    /**
     * Milliseconds already waited before a cancellation; it is replaced, not updated in place,
     * when a delay is cancelled.
     */
    private var elapsedBeforePause = AtomicLong(0)

    /**
     * Counted in seconds, since delayWithCancellationTracking converts it with TimeUnit.SECONDS;
     * zero or less makes startTimeLimit return at once, and releaseResources sets it to zero so no
     * later start runs.
     */
    @Volatile
    var publisherTimeout : Long = 0

    private var dialogRef : WeakReference<Dialog>? = null

    /**
     * Set only when the force-close timer reports an extracted activity; the status collector
     * ignores combined values until then.
     */
    private val adDisplayed = AtomicBoolean(false)
    /**
     * Neither flow has a replay, so an emission with no collector is dropped, and combine yields a
     * pair only after each flow has emitted at least once.
     */
    private val displayedFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    private val closedFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()

    private var startJob: Job? = null
    private var stopJob: Job? = null
    private var closeJob: Job? = null
    private var displayJob: Job? = null

    private var forceCloseTimer: ForceCloseTimer<Long>? = null

    /**
     * Handed to ForceCloseTimer; once the activity is extracted, the foreground listeners are
     * dropped, so later activity stops and changes no longer pause or restart the delay.
     */
    private val timeLimitCallback = object : TimeLimitListener {
        fun buildDebugInfo(additionalInfo: String): String =
            additionalInfo +
                    "\nForeground Activity: ${ForegroundActivityManager.getCurrentActivity()?.javaClass?.name}" +
                    "\nExpected Activities[${classNameList.joinToString(",")}]" +
                    "\nMediation [$mediation]" +
                    "\nAdNetwork [$adNetwork]" +
                    "\nAdFormat [$adFormat]" +
                    "\nPublisherTimeout [$publisherTimeout]" +
                    "\nTotalDuration [$elapsedBeforePause]"

        override fun onActivityNotFound() {
            p.haeg.adapter.AdLogger.warn(buildDebugInfo("Can not extract Ad Activity in time limit")
            )
        }

        override fun onActivityMismatch(mainInfo: String, extractedActivityClassName: String) {
            p.haeg.adapter.AdLogger.warn(buildDebugInfo("$mainInfo [$extractedActivityClassName]")
            )
        }

        override fun onActivityExtracted(activity: WeakReference<Activity?>) {
            unsubscribeFromForeground()
            adDisplayed.set(true)
        }
    }

    private var adController: AdController? = null

    /**
     * Returns null, so no handler is set up, when the time-limit config is off for this format and
     * network or when no activity class names are given.
     */
    override fun create(onDoneCallback: VoidAction): EventActionHandler? {
        return if (VerificationManager.getTimeLimitConfig().isEnabled(adFormat, adNetwork) && classNameList.isNotEmpty()) {
            super.create(onDoneCallback)
            adController = AdController(
                eventBus,
                adFormat,
                mediation,
                adNetwork
            )
            this
        } else null
    }

    override fun fillEventsData() {
            eventsData.add(EventBusParams(AdEventType.ON_AD_DISPLAYED, ::onAdDisplay))
            eventsData.add(EventBusParams(AdEventType.ON_AD_ACTIVITY_DISPLAYED, ::onAdDisplayActivity))
            eventsData.add(EventBusParams(AdEventType.ON_AD_DIALOG_DISPLAYED, ::onAdDisplayDialog))
            eventsData.add(EventBusParams(AdEventType.ON_AD_CLOSED, ::onAdClosed))
            eventsData.add(EventBusParams(AdEventType.ON_AD_BLOCKED, ::onAdBlocked))
    }

    // On cancellation the time already waited is kept, so a restart only waits for the remainder.
    private suspend fun delayWithCancellationTracking() {
        val startedAt = System.currentTimeMillis()
        try {
            // Example: a 30 s timeout after a pause at 12000 ms delays 18000 ms; if the elapsed
            // time already exceeds the timeout, the non-positive delay returns at once.
            delay(TimeUnit.SECONDS.toMillis(publisherTimeout) - elapsedBeforePause.get())
        } catch (e: CancellationException) {
            // Adds this run's wait to the earlier total, e.g. 12000 stored plus 5000 waited gives
            // 17000.
            elapsedBeforePause = AtomicLong(System.currentTimeMillis() + elapsedBeforePause.get() - startedAt)
            throw e
        }
    }

    private fun startTimeLimit() {
        if (publisherTimeout <= 0) {
            return
        }

        // The TimeLimitCancellation cause makes the old job's completion handler skip finish(), so
        // a restart does not end the handler.
        startJob?.cancel(TimeLimitCancellation())

        startJob = coroutineScope.launch {
            delayWithCancellationTracking()

            // Skips the timeout action if the job was cancelled after the delay returned.
            if (this@launch.isActive) {
                if (adController?.canHandleTimeLimit() == true) {
                    adController?.handleTimeLimit(publisherTimeout)
                } else {
                    performAction<Boolean>()
                }
            }

        }.apply {
            // A pause or restart cancels with TimeLimitCancellation and leaves the handler alive;
            // normal completion, a plain cancel such as the one from releaseResources, or a
            // failure calls finish().
            invokeOnCompletion {
                when (it) {
                    is TimeLimitCancellation -> {}
                    else -> finish()
                }
            }
        }
    }

    open fun onAdBlocked(reasons: Array<AdBlockReason?>?) {
        stop()
    }

    open fun onAdClosed(ad: Any?) {
        closeJob?.cancel()
        // The collector and the close emission are kept out of stop(), so the close can still be
        // recorded; the collector is cancelled once it has had the chance to run.
        val collector = displayJob
        displayJob = null
        // The emission gives the collector a close value; yield lets the collector run before the
        // completion handler cancels it.
        val close = coroutineScope.launch {
            closedFlow.emit(true)
            yield()
        }
        // Also runs when the emission is cancelled before it starts, so the collector never stays.
        close.invokeOnCompletion { collector?.cancel() }
        // Because displayJob was cleared and closeJob is assigned only afterwards, the
        // releaseResources inside stop() cancels neither the collector nor this emission.
        stop()
        closeJob = close
        finish()
    }

    /**
     * Ignores the data and the result callback and only starts or restarts the force-close timer.
     */
    override fun <T> prepareAction(data: Any?, onResult: ((T?) -> Unit)?) {
        startForceCloseTimer()
    }

    override fun releaseResources() {
        // Unsubscribing first keeps foreground events from restarting the time limit while the
        // rest is torn down.
        unsubscribeFromForeground()
        publisherTimeout = 0
        getForegroundClosableObject = null
        dialogRef?.clear()
        cancelStartJob()
        eventBus = null
        stopJob?.cancel()
        stopJob = null
        closeJob?.cancel()
        closeJob = null
        displayJob?.cancel()
        displayJob = null
        forceCloseTimer?.release()
        forceCloseTimer = null
        adController?.release()
        adController = null
        finish()
    }

    override fun stop() {
        releaseResources()
    }

    open fun onAdDisplay(adObject: Any?) {
        // A second display event replaces the earlier collector instead of running two.
        displayJob?.cancel()
         displayJob = coroutineScope.launch {
             combine(displayedFlow, closedFlow) { displayed, closed ->
                 displayed to closed
             }.collect {
                 // Combined values that arrive before the activity is extracted are dropped and
                 // write no status.
                 if (!adDisplayed.get()) return@collect
                 val status = if (it.first && it.second)
                     IntegrationStatus.SUCCESS_TIME_LIMIT
                 else IntegrationStatus.FAILURE_TIME_LIMIT
                 // The status is stored in the shared loader cache under this ad format, replacing
                 // any earlier value.
                 AdUnitRegistry.cachedLoaders[adFormat] = status
             }
         }
        VerificationManager.getEventDispatcher().register(AdEventType.APP_ON_FOREGROUND_ACTIVITY_STOPPED, ::onForegroundActivityStopped)
        VerificationManager.getEventDispatcher().register(AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED, ::onForegroundActivityChanged)
        // Does nothing if publisherTimeout is still zero when the display event arrives.
        startTimeLimit()
    }

    open fun onAdDisplayDialog(dialog: Dialog?) {
        if (dialog != null) {
            // A null dialog keeps any earlier reference; the weak reference is what
            // startForceCloseTimer passes to the timer.
            dialogRef = WeakReference<Dialog>(dialog)
        }
        startTimeLimit()
    }

    private fun onForegroundActivityStopped(weakRefActivity: WeakReference<Activity>?) {
        if (weakRefActivity != null) {
            // Only stops of an activity whose class is in classNameList count; other activities
            // are ignored.
            val activity = weakRefActivity.get()?.takeIf {
                ForegroundActivityManager.isInAdNetworkList(it, classNameList)
            }
            if (activity != null) {
                // Pauses rather than ends the limit: the delay stores its elapsed time and the
                // TimeLimitCancellation cause keeps finish() from running.
                cancelStartJob(TimeLimitCancellation())
                stopJob?.cancel()
                stopJob = coroutineScope.launch {
                    // Records that the ad activity was stopped, the first value the status
                    // collector needs.
                    displayedFlow.emit(true)
                }
            }
        }
    }

    private fun onForegroundActivityChanged(weakRefActivity: WeakReference<Activity>?) {
        if (weakRefActivity != null) {
            weakRefActivity.get()?.let {
                // Returning to an ad activity restarts the delay, which waits only for the time
                // left over from earlier pauses.
                it.takeIf { activity -> ForegroundActivityManager.isInAdNetworkList(activity, classNameList) }?.also {
                    startTimeLimit()
                }
            }
        }
    }

    private fun unsubscribeFromForegroundChanged() {
        VerificationManager.getEventDispatcher().unregister(AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED, ::onForegroundActivityChanged)
    }

    private fun unsubscribeFromForegroundStopped() {
        VerificationManager.getEventDispatcher().unregister(AdEventType.APP_ON_FOREGROUND_ACTIVITY_STOPPED, ::onForegroundActivityStopped)
    }

    private fun unsubscribeFromForeground() {
        unsubscribeFromForegroundStopped()
        unsubscribeFromForegroundChanged()
    }

    open fun onAdDisplayActivity(activity: Activity?) {
    }

    private fun cancelStartJob(cause: CancellationException? = null) {
        startJob?.cancel(cause)
        startJob = null
    }

    internal fun startForceCloseTimer() {
        // The timer is built once and reused; it captures eventBus and getForegroundClosableObject
        // as they are at that moment, so both are null if this runs after releaseResources.
        if(forceCloseTimer == null) {
            forceCloseTimer = ForceCloseTimer(
                eventBus,
                coroutineScope,
                classNameList,
            AdEventType.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT,
            AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
            timeLimitCallback,
            getForegroundClosableObject)
        }
        // Each call restarts the timer with the current timeout and the dialog reference, which
        // may be null.
        forceCloseTimer?.start(publisherTimeout, dialogRef)
    }
}
