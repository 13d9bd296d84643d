package p.haeg.adnetwork

import android.app.Activity
import android.app.Dialog
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Closes a fullscreen ad a feature found over its limit (time limit, click threshold): finds the ad where it shows
 * (its dialog, else the foreground activity when it is one of the network's [classNameList]), posts [beforeEvent]
 * with the limit, closes it (the foreground closable object the adapter gives, else the dialog or the activity) and
 * posts [exceededEvent]. [listener] hears whether the ad's activity was found.
 */
class ForceCloseTimer<T>(
    private var eventBus: EventBus?,
    private val coroutineScope: CoroutineScope,
    private val classNameList: List<String>,
    private val beforeEvent: AdEventType,
    private val exceededEvent: AdEventType,
    private var listener: TimeLimitListener?,
    private var getForegroundClosableObject: (() -> Any?)?
) {
    private var job: Job? = null

    fun start(limit: T, dialogRef: WeakReference<Dialog>?) {
        job?.cancel()
        job = coroutineScope.launch(Dispatchers.Main) {
            val dialog = dialogRef?.get()
            val activity = if (dialog == null) findAdActivity() ?: return@launch else null
            eventBus?.post(beforeEvent, limit)
            val closable = getForegroundClosableObject?.invoke()
            when {
                closable is Dialog -> closable.dismiss()
                closable is Activity -> closable.finish()
                dialog != null -> dialog.dismiss()
                else -> activity?.finish()
            }
            eventBus?.post(exceededEvent, limit)
        }
    }

    private fun findAdActivity(): Activity? {
        val activity = ForegroundActivityManager.getCurrentActivity()
        if (activity == null) {
            listener?.onActivityNotFound()
            return null
        }
        if (!ForegroundActivityManager.isInAdNetworkList(activity, classNameList)) {
            listener?.onActivityMismatch("The foreground activity is not the ad's", activity.javaClass.name)
            return null
        }
        listener?.onActivityExtracted(WeakReference(activity))
        return activity
    }

    fun release() {
        job?.cancel()
        job = null
        eventBus = null
        listener = null
        getForegroundClosableObject = null
    }
}
