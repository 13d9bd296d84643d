/*
 * Finds an object of a requested class inside an ad object and delivers it to a callback, working
 * in a coroutine on the params' scope. The first attempt searches view containers by class name,
 * or asks AdObjectLocator directly when the pair is not a view container. A non-null result goes
 * to the callback in the callback context. Otherwise a DynamicPoller retries when a polling config
 * exists, and when none exists the callback gets null. cancel() stops both the poller and the job,
 * and ensureActive checks let cancellation stop work before the callback.
 */
package p.haeg.adapter

import p.haeg.adnetwork.PollingParams
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal abstract class PlayerExtractor(val params: MediaTrackInfo) : PlayerFeatureBase(params) {

    /**
     * Only the job from the latest extract call is kept, so calling extract again makes cancel
     * reach only the newest job.
     */
    private var pendingJob: Job? = null
    private var poller: DynamicPoller<*>? = null

    /**
     * Returns at once; the callback runs later from the launched coroutine.
     */
    fun <T> extract(extractClass: Class<T>, fromObject: Any, callback: (fields: T?) -> Unit) {
        pendingJob = params.getCoroutineScope().launch {
            ensureActive()
            val fields = extractOrFallback(extractClass, fromObject)
            ensureActive()
            checkPlayer(fields, extractClass)
            val invoked = invokeCallbackIfNotNull(fields, callback)
            if (invoked.not()) {
                // Polling runs only when the first attempt found nothing; without a config the
                // callback is told null right away.
                params.getPollerConfig()?.let { config ->
                    startPolling(params.getCoroutineScope(), config, extractClass, fromObject, callback)
                } ?: invokeCallback(null, callback)
            }
        }
    }

    private suspend fun <T> invokeCallbackIfNotNull(
        fields: T?,
        callback: (fields: T?) -> Unit
    ): Boolean {
        if (fields != null) {
            invokeCallback(fields, callback)
            return true
        }
        return false
    }

    private suspend fun <T> invokeCallback(
        result: T?,
        callback: (fields: T?) -> Unit
    ) {
        // Switches to the callback context, and the check inside drops the result if the job was
        // cancelled during the switch.
        withContext(params.getCallbackContext()) {
            ensureActive()
            callback(result)
        }
    }

    private fun <T> findView(extractClass: Class<T>, fromObject: Any): View? = try {
        if (fromObject is Activity) {
            ViewSearch.find(fromObject, arrayOf(extractClass.name))
        } else {
            ViewSearch.find(fromObject as? ViewGroup, arrayOf(extractClass.name))
        }
    } catch (throwable: Throwable) {
        // Cancellation is rethrown so a cancelled coroutine stops instead of being logged and
        // turned into null.
        if (throwable is CancellationException) throw throwable
        ExceptionLogger.log(throwable)
        null
    }

    private fun <T> isViewContainer(extractClass: Class<T>, fromObject: Any): Boolean {
        // For example, a FrameLayout requested from an Activity returns true, while a TextView
        // request or a non-view source returns false and goes only to AdObjectLocator.
        return ViewGroup::class.java.isAssignableFrom(extractClass) && (fromObject is Activity || fromObject is ViewGroup)
    }

    private fun <T> checkPlayer(player: T?, extractClass: Class<T>) {
        player?.let { }
    }

    /**
     * Stops the poller before cancelling the job, and clears both references so a repeated call
     * does nothing.
     */
    fun cancel() {
        poller?.stop().also {
            poller = null
        }
        pendingJob?.cancel().also {
            pendingJob = null
        }
    }

    private fun <T> extractFromNative(extractClass: Class<T>, fromObject: Any): T? {
        return AdObjectLocator.locate(
            params.getAdObjectType(),
            extractClass,
            fromObject,
            getMediaInfo().md
        )
    }

    private fun <T> startPolling(
        scope: CoroutineScope,
        dynamicPollerParams: PollingParams,
        extractClass: Class<T>,
        fromObject: Any,
        callback: (fields: T?) -> Unit
    ) {
        // Throws if the scope is already cancelled, so no poller is started.
        scope.ensureActive()
        // Stored so cancel can stop it; the second lambda calls the callback directly, without
        // switching to the callback context as invokeCallback does.
        poller = DynamicPoller.startPollingWithTimeout(
            dynamicPollerParams,
            {
                // Each attempt stops the poller once the owning scope is cancelled.
                if (scope.isActive.not()) poller?.stop()
                scope.ensureActive()
                extractOrFallback(extractClass, fromObject)
            },
            {
                // A result that arrives after the scope is cancelled throws here instead of
                // reaching the callback.
                scope.ensureActive()
                callback(it)
            }
        )
    }

    private fun <T> extractOrFallback(
        extractClass: Class<T>,
        fromObject: Any
    ): T? {
        try {
            if (isViewContainer(extractClass, fromObject)) {
                // extractClass is a ViewGroup type here, so the found view is a T
                return findView(extractClass, fromObject) as T? ?: extractFromNative(
                    extractClass,
                    fromObject
                )
            }
            // When the view search returns null, or the pair is not a view container, the native
            // lookup gives the result.
            return extractFromNative(extractClass, fromObject)
        } catch (e: Exception) {
            // Any Exception from either lookup is logged and becomes null, which extract treats as
            // not found.
            ExceptionLogger.log(e)
            return null
        }
    }

}
