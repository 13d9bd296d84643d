/*
 * Watches clicks on a full-screen ad and launches performAction in a coroutine once the ad has
 * been shown long enough and clicked often enough. create uses the click-threshold config to
 * decide whether the flow exists at all, and stores the threshold item. The display events record
 * the start time, and each click is checked against both limits. prepareAction starts a
 * force-close timer, whose reporter logs diagnostics or finishes the flow. Closing or blocking the
 * ad releases the job and the timer.
 */
package com.mibefen.sdk.engine.features.clickthreshold

import p.haeg.adnetwork.AdEventType

import android.app.Activity
import android.app.Dialog
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import p.haeg.adnetwork.EventActionHandler
import p.haeg.adnetwork.EventBus
import p.haeg.adnetwork.EventBusParams
import p.haeg.adnetwork.ForceCloseTimer
import p.haeg.adnetwork.TimeLimitListener
import p.haeg.adapter.AdLogger
import p.haeg.adapter.SdkConfig

internal class ClickThresholdFlow(
    private var eventBus: EventBus?,
    private val coroutineScope: CoroutineScope,
    private val mediation: AdSdk,
    private val adNetwork: AdSdk,
    private val adFormat: AdFormat,
    private val classNameList: List<String>,
    private var getForegroundClosableObject: (() -> Any?)?,
) : EventActionHandler() {

    /**
     * Null until the ad or its dialog is displayed, so clicks before that are counted but can
     * never trigger the action.
     */
    private var clickTimestamp: AtomicLong? = null
    /**
     * Weak so the flow does not keep the dialog alive; it is passed to the timer when the timer
     * starts.
     */
    private var dialogRef: WeakReference<Dialog>? = null
    private var thresholdHandler: ForceCloseTimer<ClickThresholdData.ClickThresholdItem>? = null
    private var pendingJob: Job? = null
    private var clickThresholdItem: ClickThresholdData.ClickThresholdItem? = null
    private val clickCount = AtomicInteger(0)

    /**
     * Logs a warning with diagnostics when the ad activity cannot be found or does not match, and
     * finishes the flow once the activity is extracted.
     */
    private val reporter = object : TimeLimitListener {
        override fun onActivityNotFound() {
            AdLogger.warn(buildDiagnosticInfo("Can not extract Ad Activity in ClickThreshold"))
        }

        override fun onActivityMismatch(mainInfo: String, extractedActivityClassName: String) {
            AdLogger.warn(buildDiagnosticInfo("$mainInfo [$extractedActivityClassName]"))
        }

        override fun onActivityExtracted(activity: WeakReference<Activity?>) {
            finish()
        }

    }

    /**
     * The timer is built once and then reused; it starts only if create stored a threshold item.
     */
    fun applyThreshold() {
        if (thresholdHandler == null) {
            thresholdHandler = ForceCloseTimer(
                eventBus,
                coroutineScope,
                classNameList,
                AdEventType.BEFORE_AD_FORCE_CLOSED_CLICK_THRESHOLD,
                AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                reporter,
                getForegroundClosableObject
            )
        }

        clickThresholdItem?.let {
            thresholdHandler?.start(it, dialogRef)
        }

    }

    override fun fillEventsData() {
        eventsData.apply {
            add(EventBusParams(AdEventType.ON_AD_CLICKED, ::onAdClicked))
            add(EventBusParams(AdEventType.ON_AD_BLOCKED, ::onAdBlocked))
            add(EventBusParams(AdEventType.ON_AD_CLOSED, ::onAdClosed))
            add(EventBusParams(AdEventType.ON_AD_DISPLAYED, ::onAdDisplayed))
            add(EventBusParams(AdEventType.ON_AD_DIALOG_DISPLAYED, ::onAdDisplayDialog))
        }
    }


    fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        stop()
    }

    /**
     * Synchronized so concurrent clicks cannot both pass the pending-job check and launch two
     * jobs.
     */
    @Synchronized
    fun onAdClicked(ad: Any?) {
        if (finished.get()) return

        // Counted before every early return, so clicks made during the minimum display time still
        // add up toward the threshold.
        val currentClickCount = clickCount.incrementAndGet()

        val threshold = clickThresholdItem ?: return
        val timestamp = clickTimestamp ?: return
        // Integer division truncates: 4,999 ms gives 4 seconds.
        val elapsedSeconds =
            (System.currentTimeMillis() - timestamp.get()) / 1000

        val cleaningProperties = SdkConfig.getClickThresholdConfig().getClickThresholdSettingInfo(adFormat)
        val shouldIgnoreCleaningAt = SdkConfig.getClickThresholdConfig().shouldIgnoreSettingInfo(adFormat)

        val extraMinDisplayTimeSeconds =
            if (!shouldIgnoreCleaningAt && cleaningProperties != null) {
                cleaningProperties.minDisplayTime ?: 0
            } else 0

        val minDisplaySeconds = threshold.minDisplayTime
        // The stricter limit wins: an item minDisplayTime of 3 and a config value of 5 give 5, so
        // a click at 4 seconds returns.
        val effectiveMinDisplaySeconds =
            minDisplaySeconds.coerceAtLeast(extraMinDisplayTimeSeconds)

        if (elapsedSeconds < effectiveMinDisplaySeconds) return


        val extraMinClicks =
            if (!shouldIgnoreCleaningAt && cleaningProperties != null) {
                cleaningProperties.minClicks ?: 0
            } else 0

        val userClicks = threshold.numberOfUserClicks
        // The same rule applies to clicks: 2 from the item and 3 from the config mean the third
        // click triggers the action.
        val effectiveUserClicks = userClicks.coerceAtLeast(extraMinClicks)

        // A null or completed job lets a new one launch, while an active one blocks duplicates.
        if (currentClickCount >= effectiveUserClicks && pendingJob?.isActive != true) {
            clickThresholdItem?.actualNumberOfClicks = currentClickCount
            pendingJob = coroutineScope.launch {
                if (isActive) {
                    performAction<Unit>()
                }
            }.apply {
                // Runs on normal completion and on cancellation, so the flow is finished either
                // way.
                invokeOnCompletion {
                    finish()
                }
            }
        }
    }

    fun onAdClosed(ad: Any?) {
        stop()
    }

    fun onAdDisplayed(ad: Any?) {
        clickTimestamp = AtomicLong(System.currentTimeMillis())
    }

    /**
     * Ignores data and onResult; it only builds and starts the timer.
     */
    override fun <T> prepareAction(data: Any?, onResult: ((T?) -> Unit)?) {
        applyThreshold()
    }

    /**
     * Returns null, so no handler is made, for a non-full-screen format, an empty class list, a
     * disabled config or a missing threshold item.
     */
    override fun create(onDoneCallback: () -> Unit): EventActionHandler? {
        if (!adFormat.isFullScreenFormat() || classNameList.isEmpty()) {
            return null
        }

        if (SdkConfig.getClickThresholdConfig().isClickThresholdEnabled(adFormat, adNetwork).not()) {
            return null
        }

        clickThresholdItem = SdkConfig.getClickThresholdConfig().getClickThresholdItem(adFormat, adNetwork)

        if (clickThresholdItem == null) {
            return null
        }

        return super.create(onDoneCallback)
    }

    /**
     * Cancelling the job also reaches finish through its completion handler; finish is also called
     * directly to cover the case where no job exists.
     */
    override fun releaseResources() {
        pendingJob?.cancel()
        pendingJob = null
        getForegroundClosableObject = null
        thresholdHandler?.release()
        thresholdHandler = null
        finish()
    }


    override fun stop() {
        releaseResources()
    }

    /**
     * A null dialog is ignored; otherwise the display time restarts from when the dialog appears.
     */
    fun onAdDisplayDialog(dialog: Dialog?) {
        dialog?.let {
            dialogRef = WeakReference(it)
            clickTimestamp = AtomicLong(System.currentTimeMillis())
        }
    }

    /**
     * Appends the foreground activity, expected class names, mediation, network, format and click
     * count, each on its own line.
     */
    private fun buildDiagnosticInfo(mainInfo: String): String {
        var info = StringBuilder(mainInfo).append(
            "\nForeground Activity: "
        )
        val currentActivity: Activity? =
            ForegroundActivityManager.getCurrentActivity()
        info = info
            .append(currentActivity?.javaClass?.name)
            .append("\nExpected Activities[").append(
                java.lang.String.join(
                    ",",
                    classNameList
                )
            )
            .append("]\nMediation [").append(mediation)
            .append("]\nAdNetwork [").append(
                adNetwork
            ).append("]\nAdFormat [").append(
                adFormat
            ).append("]\nNumber Of Clicks [").append(
                clickCount.get()
            ).append("]\n")
        return info.toString()
    }
}
