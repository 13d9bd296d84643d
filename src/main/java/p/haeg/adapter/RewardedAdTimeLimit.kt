/*
 * Rewarded-format time limit built on FullscreenAdTimeLimit. It forwards each displayed activity
 * or dialog to the publisher's rewarded display listener. It also decides whether the time-limit
 * handler is created at all. create keeps the base handler only when the network has a positive
 * configured timeout. It then sets publisherTimeout to the larger of that value and the session
 * value.
 */
package p.haeg.adapter

import android.app.Activity
import android.app.Dialog
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RewardedAdTimeLimit(
    eventBus: p.haeg.adnetwork.EventBus?,
    coroutineScope: CoroutineScope,
    mediation: AdSdk,
    adNetwork: AdSdk,
    classNameList: List<String>,
    private val adUnitId: String?,
    getForegroundClosableObject: (() -> Any?)?,
) : p.haeg.adnetwork.FullscreenAdTimeLimit(
    eventBus,
    coroutineScope,
    mediation,
    adNetwork,
    AdFormat.REWARDED,
    classNameList,
    getForegroundClosableObject
) {

    override fun onAdDisplayActivity(activity: Activity?) {
        super.onAdDisplayActivity(activity)
        activity?.let { currentActivity ->
            coroutineScope.launch(Dispatchers.Main) {
                SdkConfig.rewardedAdDisplayListener?.onRewardedAdDisplayedByActivity(
                    currentActivity,
                    adNetwork,
                    adUnitId.orEmpty()
                )
            }
        }
    }

    override fun create(onDoneCallback: () -> Unit): p.haeg.adnetwork.EventActionHandler? {
        val baseAdFeature = super.create(onDoneCallback)?.also {
            val timeoutFromConfig =
                SdkConfig.timeLimitSettings().getRewardedLimits()?.get(adNetwork)?.toLong() ?: 0L

            // A disabled rewarded time limit counts as 0, so then only the network timeout can
            // apply.
            val timeoutFromSessionTracker =
                if (featureConfig.isTimeLimitDisabled(AdFormat.REWARDED)) 0L else featureConfig.timeLimit()

            // The time limit only applies when the network has a configured timeout
            val timeout = timeoutFromConfig.coerceAtLeast(timeoutFromSessionTracker)
            // Because also is inline, these returns leave create itself with null, not just the
            // lambda.
            if (timeoutFromConfig > 0L) {
                publisherTimeout = timeout
            } else return null

            if (SdkConfig.rewardedAdDisplayListener == null && publisherTimeout <= 0L) return null
        }

        // Null when the base class created nothing or a check above rejected it.
        return baseAdFeature
    }

    override fun onAdDisplayDialog(dialog: Dialog?) {
        super.onAdDisplayDialog(dialog)
        dialog?.let { currentDialog ->
            coroutineScope.launch(Dispatchers.Main) {
                // Mirrors the activity path: the call runs on the main dispatcher with an empty
                // string for a null adUnitId.
                SdkConfig.rewardedAdDisplayListener?.onRewardedAdDisplayedByDialog(
                    currentDialog,
                    adNetwork,
                    adUnitId.orEmpty()
                )
            }
        }
    }
}
