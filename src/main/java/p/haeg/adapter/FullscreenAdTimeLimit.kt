package p.haeg.adapter

import p.haeg.adnetwork.AdUnitRegistry
import p.haeg.adnetwork.IntegrationStatus

import p.haeg.adnetwork.AdEventType

import android.app.Activity
import android.app.Dialog
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

/**
 * Base class for applying time limits to fullscreen ad formats.
 * This class manages timeout logic, monitoring ad lifecycle, and force closing ads
 * according to configured time limits. It serves as the foundation for all fullscreen
 * ad time limitation features.
 *
 * Main responsibilities:
 * - Start and manage timeout counters based on configuration
 * - Monitor ad display and closure events
 * - Track foreground activity changes
 * - Handle automatic ad closure when time limit is exceeded
 *
 * @param eventBus Communication channel for ad events
 * @param mediation The mediation SDK instance used to display the ad
 * @param adNetwork The ad network SDK that provided the ad
 * @param adFormat The format of the fullscreen ad being tracked
 * @param expectedActivities List of activity class names expected to display ads from this network
 * @param foregroundClosableProvider Closable Factory from foreground ad activity.
 */
abstract class FullscreenAdTimeLimit(
    eventBus: EventBus2?,
    val coroutineScope: CoroutineScope,
    val mediation: AdSdk,
    val adNetwork: AdSdk,
    private val adFormat: AdFormat,
    private val expectedActivities: List<String>,
    private var foregroundClosableProvider: (() -> Any?)?,
) : BaseAdFeature() {

    private var dialogRef: WeakReference<Dialog>? = null
    private var startJob: Job? = null
    private var stopJob: Job? = null
    private var closeJob: Job? = null
    private var displayJob: Job? = null
    private var forceCloseTimer: ForceCloseTimer? = null

    private var fullscreenHelper: FullscreenHelper? = null

    @Volatile
    var publisherTimeout: Long = 0
        private set
    val sessionTracker: SessionTracker = SdkServices.instance.sessionTracker()
    private var elapsedMillis = AtomicLong(0)

    private val activityStoppedFlag = AtomicBoolean(false)

    private val adDisplayedEvents = MutableSharedFlow<Boolean>()
    private val closedEvents = MutableSharedFlow<Boolean>()


    private var eventBus: EventBus2? = null

    private val listener = object : TimeLimitListener {
        private fun buildDiagnosticInfo(additionalInfo: String): String {
            return buildString {
                append(additionalInfo)
                append("\nForeground Activity: ")
                append(ForegroundActivityManager.instance.getCurrentActivity()?.javaClass?.name)
                append("\nExpected Activities[")
                append(expectedActivities.joinToString(","))
                append("]\nMediation [")
                append(mediation)
                append("]\nAdNetwork [")
                append(adNetwork)
                append("]\nAdFormat [")
                append(adFormat)
                append("]\nPublisherTimeout [")
                append(publisherTimeout)
                append("]\nTotalDuration [")
                append(elapsedMillis)
                append("]")
            }
        }

        override fun onActivityNotFound() {
            IntegrationLogger.log(
                category = LogCategory.TL_ACTIVITY_NOT_FOUND,
                mainInfo = buildDiagnosticInfo("Can not extract Ad Activity in time limit"),
            )
        }

        // Logged under the same category as a missing activity, with the extracted class name
        // appended.
        override fun onActivityMismatch(mainInfo: String, extractedActivityClassName: String) {
            IntegrationLogger.log(
                category = LogCategory.TL_ACTIVITY_NOT_FOUND,
                mainInfo = buildDiagnosticInfo("$mainInfo [$extractedActivityClassName]"),
            )
        }

        override fun onActivityDisplayed(activity: WeakReference<Activity>) {
            // Once the ad activity is confirmed, foreground tracking is removed and status writes
            // are enabled.
            subscribeToForeground()
            activityStoppedFlag.set(true)
        }
    }

    init {
        this.eventBus = eventBus
    }

    override fun create(onDoneCallback: () -> Unit): BaseAdFeature? {
        // Returns null, and builds no helper, when time limits are off for this format and network
        // or no expected activities are listed.
        if (SdkSettings.instance.timeLimitConfig()
                .isEnabled(adFormat, adNetwork) && expectedActivities.isNotEmpty()
        ) {
            super.create(onDoneCallback)
            fullscreenHelper = FullscreenHelper(eventBus, adFormat, mediation, adNetwork)
            return this
        }
        return null
    }

    override fun fillEventsData() {
        eventsData.add(AdEventListener2(AdEventType.ON_AD_DISPLAYED, this::onAdDisplay))
        eventsData.add(
            AdEventListener2(
                AdEventType.ON_AD_ACTIVITY_DISPLAYED,
                this::onAdDisplayActivity,
            ),
        )
        eventsData.add(AdEventListener2(AdEventType.ON_AD_DIALOG_DISPLAYED, this::onAdDisplayDialog))
        eventsData.add(AdEventListener2(AdEventType.ON_AD_CLOSED, this::onAdClosed))
        eventsData.add(AdEventListener2(AdEventType.ON_AD_BLOCKED, this::onAdBlocked))
    }

    /**
     * Callback for when an ad is blocked from displaying.
     * Stops the time limit tracking for this ad since it will not be displayed.
     *
     * @param obj Array of AdBlockReason explaining why the ad was blocked
     */
    open fun onAdBlocked(obj: Array<out AdBlockReason>) {
        stop()
    }

    /**
     * Callback for when an ad is closed.
     * Reports the closure and stops time limit tracking.
     *
     * @param obj The ad object that was closed
     */
    open fun onAdClosed(obj: Any?) {
        // Replaces any earlier closed emission that has not yet run.
        closeJob?.cancel()
        // The collector and the close emission are kept out of stop(), so the close can still be
        // recorded; the collector is cancelled once it has had the chance to run.
        val collector = displayJob
        displayJob = null
        val close = coroutineScope.launch {
            closedEvents.emit(true)
            yield()
        }
        // Also runs when the emission is cancelled before it starts, so the collector never stays.
        close.invokeOnCompletion { collector?.cancel() }
        stop()
        closeJob = close
        finish()
    }

    /**
     * Starts the force-close timer for the configured publisher timeout.
     *
     * @param obj Data of the action
     * @param completion Result callback, not used here
     */
    override fun <T> prepareAction(obj: Any?, completion: (T) -> Unit) {
        startForceCloseTimer()
    }

    /**
     * Releases all resources associated with this feature.
     * Cleans up references to dialog, jobs, and event bus.
     * Ensures all coroutines are properly cancelled.
     */
    override fun releaseResources() {
        // Removes both foreground listeners so no stale callback restarts the countdown.
        subscribeToForeground()
        // With a zero timeout, any later start() does nothing.
        publisherTimeout = 0
        foregroundClosableProvider = null
        dialogRef?.clear()
        // No cause is given, so the completion handler calls finish().
        cancelStartJob()
        // A timer built earlier keeps the event bus it was given.
        eventBus = null
        stopJob?.cancel()
        stopJob = null
        closeJob?.cancel()
        closeJob = null
        displayJob?.cancel()
        displayJob = null
        forceCloseTimer?.release()
        forceCloseTimer = null
        fullscreenHelper?.release()
        fullscreenHelper = null
        finish()
    }

    /**
     * Stops the feature and releases all resources.
     * This is a convenience method that calls releaseResources().
     * Used when time limit tracking should be completely terminated.
     */
    override fun stop() {
        releaseResources()
    }

    /**
     * Sets the publisher timeout value.
     * This value defines how long the ad should be allowed to run
     * before being forcibly closed.
     *
     * @param value Timeout value in seconds
     */
    internal fun setPublisherTimeout(value: Long) {
        this.publisherTimeout = value
    }

    open fun onAdDisplay(obj: Any?) {
        displayJob?.cancel()
        displayJob =
            coroutineScope.launch {
                // combine emits only after both flows have emitted at least once. The shared flows
                // have no replay, so values emitted while this collector is not running are lost.
                adDisplayedEvents.combine(closedEvents) { displayed, closed -> displayed to closed }
                    .collect { (displayed, closed) ->
                        if (!activityStoppedFlag.get()) return@collect
                        val status =
                            if (displayed && closed
                            ) {
                                IntegrationStatus.SUCCESS_TIME_LIMIT
                            } else {
                                IntegrationStatus.FAILURE_TIME_LIMIT
                            }
                        AdUnitRegistry.failedLoaders[adFormat] =
                            status
                    }
            }
        // Both foreground listeners are removed again in subscribeToForeground(), which runs from
        // the listener and from releaseResources().
        SdkSettings.instance.eventManager()
            .subscribe(AdEventType.APP_ON_FOREGROUND_ACTIVITY_STOPPED, this::onForegroundActivityStopped)
        SdkSettings.instance.eventManager()
            .subscribe(AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED, this::onForegroundActivityChanged)
        start()
    }

    open fun onAdDisplayDialog(obj: Dialog?) {
        // A null dialog keeps the previously stored reference.
        obj?.let { dialogRef = WeakReference(it) }
        start()
    }

    open fun onAdDisplayActivity(obj: Activity?) {
    }


    private fun onForegroundActivityStopped(activityRef: WeakReference<Activity>?) {
        activityRef?.get()?.let { activity ->
            if (ForegroundActivityManager.instance.isInAdNetworkList(
                    activity,
                    expectedActivities,
                )
            ) {
                // The ad activity left the foreground, so the countdown pauses without calling
                // finish(). A later foreground change back to an expected activity resumes it with
                // the remaining time.
                cancelStartJob(LimitCancellationException())
                stopJob?.cancel()
                stopJob =
                    coroutineScope.launch {
                        adDisplayedEvents.emit(true)
                    }
            }
        }
    }

    private fun onForegroundActivityChanged(activityRef: WeakReference<Activity>?) {
        activityRef?.get()?.let { activity ->
            if (ForegroundActivityManager.instance.isInAdNetworkList(
                    activity,
                    expectedActivities,
                )
            ) {
                // Resumes the countdown from the time already waited.
                start()
            }
        }
    }

    private fun cancelStartJob(cause: CancellationException? = null) {
        startJob?.cancel(cause)
        startJob = null
    }

    /**
     * Removes, not adds, the foreground-changed listener.
     */
    private fun subscribeForegroundChanged() {
        SdkSettings.instance.eventManager()
            .unsubscribe(
                AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED,
                this::onForegroundActivityChanged,
            )
    }

    private fun subscribeToForeground() {
        subscribeForegroundStopped()
        subscribeForegroundChanged()
    }

    /**
     * Removes the foreground-stopped listener.
     */
    private fun subscribeForegroundStopped() {
        SdkSettings.instance.eventManager()
            .unsubscribe(
                AdEventType.APP_ON_FOREGROUND_ACTIVITY_STOPPED,
                this::onForegroundActivityStopped,
            )
    }

    private fun start() {
        if (publisherTimeout > 0) {
            // Cancelling with LimitCancellationException marks a restart, so the completion
            // handler below skips finish() and the old job's waited time is kept.
            cancelStartJob(LimitCancellationException())
            startJob =
                coroutineScope.launch {
                    delayWithCancellationTracking()
                    // Skips the action if the job was cancelled as the delay ended.
                    if (!isActive) {
                        return@launch
                    }
                    // A ready helper is given the timeout; otherwise this feature runs the action
                    // itself.
                    if (fullscreenHelper?.isReady() == true) {
                        fullscreenHelper?.setTimeout(publisherTimeout)
                    } else {
                        performAction()
                    }
                }.apply {
                    // Only a LimitCancellationException skips finish(). A normal finish or any
                    // other cancellation, including the causeless one from releaseResources(),
                    // calls finish().
                    invokeOnCompletion { throwable ->
                        if (throwable !is LimitCancellationException) {
                            finish()
                        }
                    }
                }
        }
    }

    // On cancellation the time already waited is kept, so a restart only waits for the rest.
    private suspend fun delayWithCancellationTracking() {
        val startTime = System.currentTimeMillis()
        try {
            // publisherTimeout is in seconds and elapsedMillis in milliseconds. For example, 10 s
            // with 4000 ms already waited gives a 6000 ms delay. A zero or negative result returns
            // at once.
            delay(TimeUnit.SECONDS.toMillis(publisherTimeout) - elapsedMillis.get())
        } catch (e: CancellationException) {
            // Adds only the time waited in this run, so repeated pause and resume cycles add up.
            elapsedMillis =
                AtomicLong(elapsedMillis.get() + (System.currentTimeMillis() - startTime))
            throw e
        }
    }

    private fun startForceCloseTimer() {
        // The timer is built once and reused; each call restarts it with the current timeout and
        // dialog.
        if (forceCloseTimer == null) {
            forceCloseTimer =
                ForceCloseTimer(
                    eventBus = eventBus,
                    coroutineScope = coroutineScope,
                    expectedActivities = expectedActivities,
                    beforeForceCloseEvent = AdEventType.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT,
                    forceCloseEvent = AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                    timeLimitListener = listener,
                    foregroundClosableProvider = foregroundClosableProvider,
                )
        }
        forceCloseTimer?.start(publisherTimeout, dialogRef)
    }
}
