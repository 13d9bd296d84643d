package p.haeg.adnetwork

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import p.haeg.adapter.AdLogger
import p.haeg.adapter.DynamicPoller

abstract class PlayerExtractor(
    val playerParams: PlayerParams,
) : PlayerAdapterBase(playerParams) {

    private var job: Job? = null
    private var poller: DynamicPoller<*>? = null

    /**
     * Extracts a player of type [T] from the specified [fromObject] on [PlayerParams.coroutineScope].
     *
     * [onPlayerFound] is called with the result of the first lookup. A found player is passed to
     * [callback] on [PlayerParams.callbackDispatcher]. If no player is found and
     * [PlayerParams.dynamicPollerParams] are configured, a poller keeps looking for the player;
     * otherwise the callback is invoked with null.
     *
     * @param T The type of the player object to be extracted.
     * @param extract The [Class] of the player object to be extracted.
     * @param fromObject The source object from which the player should be extracted. If [extract] is a
     *                   [ViewGroup] type and this object is a ViewGroup or an Activity, its views are searched first.
     * @param callback A lambda to be invoked with the extracted player (which may be null).
     */
    fun <T> extract(
        extract: Class<T>,
        fromObject: Any,
        callback: (T?) -> Unit
    ) {
        // The job is kept so release() can cancel it. Each call overwrites it, so release()
        // cancels only the most recent lookup.
        job = playerParams.coroutineScope.launch {
            // findPlayer is not suspending, so cancellation during it is seen only here and at the
            // next check. The second check stops a cancelled job from reporting a result.
            ensureActive()
            val player = findPlayer(extract, fromObject)
            ensureActive()
            // Runs with the result of the first lookup, even when it is null, before any callback
            // or polling.
            onPlayerFound(player, extract)
            if (!invokeCallbackIfNotNull(player, callback)) {
                val dynamicPollerParams = playerParams.dynamicPollerParams
                if (dynamicPollerParams != null) {
                    startPoller(playerParams.coroutineScope, dynamicPollerParams, extract, fromObject, callback)
                } else {
                    invokeCallback(null, callback)
                }
            }

        }

    }

    /**
     * Returns true only when a non-null player was delivered. False leaves the choice between
     * polling and a null callback to the caller.
     */
    private suspend fun <T> invokeCallbackIfNotNull(source: T?, callback: (T?) -> Unit): Boolean {
        if (source == null) return false

        invokeCallback(source, callback)
        return true
    }

    private suspend fun <T> invokeCallback(source: T?, callback: (T?) -> Unit) {
        withContext(playerParams.callbackDispatcher) {
            // This checks again after switching to callbackDispatcher, so a cancellation that
            // arrives while dispatching drops the callback.
            ensureActive()
            callback(source)
        }
    }

    private fun <T> findView(extract: Class<T>, fromObject: Any?): View? {
        return try {
            if (fromObject is Activity) {
                ViewFinder.findView(fromObject, arrayOf(extract.name))
            } else {
                // Any source that is not a ViewGroup is searched as null.
                val viewDepth = when (fromObject) {
                    is ViewGroup -> fromObject
                    else -> null
                }
                ViewFinder.findView(viewDepth, arrayOf(extract.name))
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so it propagates. Any other error is logged and counts as
            // no view found.
            if (e is CancellationException) {
                throw e
            }
            AdLogger.logException(e)
            null
        }
    }

    /**
     * Views are searched only for ViewGroup subtypes from a source that can hold views. For
     * example, FrameLayout from an Activity returns true, and a non-View class returns false.
     */
    private fun <T> canSearchViews(extract: Class<T>, fromObject: Any?): Boolean {
        val isViewGroupExtract = ViewGroup::class.java.isAssignableFrom(extract)
        val isFromObjectSuitable = fromObject is Activity || fromObject is ViewGroup
        return isViewGroupExtract && isFromObjectSuitable
    }

    fun <T> onPlayerFound(player: T?, extract: Class<T>?) {

    }


    private fun <T> startPoller(
        scope: CoroutineScope,
        dynamicPollerParams: PollingParams,
        clazz: Class<T>,
        any: Any,
        action: (T?) -> Unit
    ) {
        scope.ensureActive()
        poller = DynamicPoller.create(
            dynamicPollerParams,
            {
                // Once the launching scope is inactive, the poller is stopped and ensureActive
                // throws, so no lookup runs after cancellation.
                if (!scope.isActive) {
                    poller?.stop()
                }
                scope.ensureActive()
                findPlayer(clazz, any)
            },
            {
                // A result that arrives after cancellation is not passed to the action.
                scope.ensureActive()
                action.invoke(it)
            }
        )
    }

    private fun <T> findPlayer(extract: Class<T>, fromObject: Any?): T? {
        return try {
            if (canSearchViews(extract, fromObject)) {
                val view = findView(extract, fromObject)
                // When the view search finds nothing, lookup falls back to the ObjectFactory
                // finder.
                if (view == null) extractWithFinder(extract, fromObject)
                else view as? T
            } else {
                extractWithFinder(extract, fromObject)
            }
        } catch (e: Exception) {
            AdLogger.logException(e)
            return null
        }
    }

    private fun <T> extractWithFinder(extract: Class<T>, fromObject: Any?): T? {
        return ObjectFactory.create(playerParams.reflectionId, extract, fromObject, playerConfig().md)
    }

    /**
     * Both fields are nulled, so a second call does nothing.
     */
    override fun release() {
        poller?.stop()
        poller = null
        job?.cancel()
        job = null
    }
}
