/*
 * Runs a repeating config sync in one coroutine. Each round fetches the source service alone, then
 * fetches the other enabled services at the same time, resets them and reports the round's status
 * through the callback. It then waits for a timeout or a wake-up signal. Its file-level state
 * holds the loop's job, the current wait and the status to report, and each start cancels the
 * previous loop. A FAILURE_AND_STOP fetch fails the loop, and the exception handler logs it and
 * reports FAILURE_AND_STOP.
 */
package p.haeg.adapter

import p.haeg.adnetwork.ScopeProvider

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

private var syncJob: Job? = null
private var pendingJob: Job? = null
/**
 * Holds SUCCESS for the first report after a start and SUCCESS_PERIODIC for every later round.
 */
private var syncStatus: SyncStatus = SyncStatus.SUCCESS
val configUpdates = MutableSharedFlow<Unit>()

fun synchronizeConfigCoroutines(
    customCoroutineContext: CoroutineDispatcher,
    atCoroutineDispatcher: CoroutineDispatcher,
    atSynchronizeCallback: ContentHelpers,
    sdkServiceSource: ConfigServiceSource,
    vararg configServices: ConfigService,
) {
    cancelSync()
    setSyncStatus(SyncStatus.SUCCESS)
    syncJob =
        ScopeProvider.scope.launch(customCoroutineContext + createExceptionHandler(atCoroutineDispatcher, atSynchronizeCallback)) {
            while (isActive) {
                //--- run config source first, on its own
                createTasks(this, arrayOf(sdkServiceSource), atSynchronizeCallback).awaitAll()

                //--- run rest of the checks at the same time together
                createTasks(this, configServices, atSynchronizeCallback).awaitAll()

                //--- invoke callback and set next timer
                invokeCallback(
                    atCoroutineDispatcher,
                    atSynchronizeCallback,
                    syncStatus,
                    *configServices
                )
                // fall back to two hours when no service gives a timeout
                val timeout = getTimeoutMillis(configServices).takeIf { it > 0L } ?: 2 * 60 * 60 * 1000L
                setSyncStatus(SyncStatus.SUCCESS_PERIODIC)
                try {
                    pendingJob = launch {
                        withTimeoutOrNull(timeout) {
                            // configUpdates has no replay or buffer, so a wake-up emitted while no
                            // round waits here is dropped. On timeout, withTimeoutOrNull returns
                            // null, so the loop simply continues.
                            configUpdates.first()
                        }
                    }
                    pendingJob?.join()
                } catch (e: Exception) {
                    ExceptionLogger.log(e)
                }
            }
        }
}

private fun setSyncStatus(status: SyncStatus) {
    syncStatus = status
}

/**
 * Ends the current wait early so the next round starts at once.
 */
fun wakeUpConfigSync() {
    ScopeProvider.scope.launch {
        configUpdates.emit(Unit)
    }
}

fun cancelSync() {
    syncJob?.cancel()
}

/**
 * Returns the timeout of the first enabled service, in array order, whose timeout is positive, or
 * 0 if there is none.
 */
private fun findFirstTimeout(configServiceList: Array<out ConfigService>): Long {
    val timeouts = configServiceList
        .mapNotNull {
            it.timeoutMillis().takeIf { timeout -> it.isEnabled() && timeout > 0L }
        }
    return timeouts.firstOrNull() ?: 0L
}

private fun getTimeoutMillis(configServices: Array<out ConfigService>): Long {
    return findFirstTimeout(configServices)
}

/**
 * Disabled services give no task. Each enabled one fetches in an async child of scope, and the
 * caller's awaitAll rethrows a failure.
 */
private suspend fun createTasks(scope: CoroutineScope, configServices: Array<out ConfigService>, atSynchronizeCallback: ContentHelpers) =
    configServices.mapNotNull {
        var task: Deferred<Unit>? = null
        if (it.isEnabled()) {
            task = scope.async {
                val syncStatus = it.fetch(atSynchronizeCallback)
                if (syncStatus == SyncStatus.FAILURE_AND_STOP) {
                    throw TopicHelpers("Was not able to download ${it::class.java.simpleName} correctly")
                }
            }
            // Runs after success, failure or cancellation, so every started service has cancel
            // called however its fetch ended.
            task.invokeOnCompletion { _ ->
                it.cancel()
            }
        }
        task
    }

private fun invokeCallback(
    callbackDispatcher: CoroutineDispatcher,
    atSynchronizeCallback: ContentHelpers,
    status: SyncStatus,
    vararg ahServices: ConfigService
) {
    // The exception handler passes no services here, so a failed loop resets nothing.
    ahServices.forEach {
        it.reset()
    }
    // The callback is launched and not awaited, so the loop goes on to its wait without waiting
    // for update.
    ScopeProvider.scope.launch(callbackDispatcher) {
        atSynchronizeCallback.update(status)
    }
}

private fun createExceptionHandler(
    atCoroutineDispatcher: CoroutineDispatcher,
    atSynchronizeCallback: ContentHelpers
) =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ExceptionLogger.log(exception)
            invokeCallback(atCoroutineDispatcher, atSynchronizeCallback, SyncStatus.FAILURE_AND_STOP)
        }
    }
