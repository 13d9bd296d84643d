/*
 * Runs a repeating config sync in a shared scope. Each round loads the config first, then loads
 * the remaining ready services in parallel and reports the status on the callback dispatcher. It
 * then waits until an expiry-based delay ends or a wake-up is emitted. The loop job, status and
 * wake-up flow are file-level state, so starting a new sync cancels the previous loop. Errors that
 * escape the loop are logged and reported as FAILURE_AND_STOP.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import p.haeg.adapter.AdLogger

private var configSyncJob: Job? = null
private var retryJob: Job? = null

/**
 * Set to SUCCESS when a sync starts and to SUCCESS_PERIODIC after each round, so only the first
 * callback of a sync reports plain SUCCESS.
 */
internal var syncStatus = SyncStatus.SUCCESS

/**
 * With no replay, an emit while no round is waiting on first() is dropped rather than saved for
 * the next wait.
 */
private val wakeUpFlow = MutableSharedFlow<Unit>(
    replay = 0,
    extraBufferCapacity = 6
)

internal fun synchronizeConfigCoroutines(
    serviceCoroutineDispatcher: CoroutineDispatcher,
    callbackCoroutineDispatcher: CoroutineDispatcher,
    callback: SyncCallback,
    config: Loadable,
    vararg services: Loadable
) {
    // Cancels any earlier loop so only one sync runs at a time.
    cancelConfigSync()
    syncStatus = SyncStatus.SUCCESS
    val job = ScopeProvider.scope.launch(serviceCoroutineDispatcher + createExceptionHandler(callbackCoroutineDispatcher, callback)) {
        while (this.isActive) {
            // The config is awaited on its own before the services start, so services load only
            // after the config round ends.
            createTasks(this, arrayOf(config), callback).awaitAll()
            createTasks(this, services, callback).awaitAll()
            invokeCallback(callbackCoroutineDispatcher, callback, syncStatus, *services)
            // Example: a ready service with expiry 0, then a ready one with 60000, gives a 60000
            // ms wait.
            val delayMillis = resolveDelay(services)
            // Two hours when no ready service supplies a positive delay
            val actualDelay = if (delayMillis > 0) delayMillis else 7_200_000L
            syncStatus = SyncStatus.SUCCESS_PERIODIC
            try {
                // Waits until the delay runs out or wakeUpConfigSync() emits
                retryJob = launch {
                    // On timeout this returns null instead of throwing, so the loop goes on either
                    // way.
                    withTimeoutOrNull(actualDelay) {
                        wakeUpFlow.first()
                    }
                }
                retryJob?.join()
            } catch (e: Exception) {
                AdLogger.logException(e)
            }
        }
    }
    configSyncJob = job
}

internal fun cancelConfigSync() {
    configSyncJob?.cancel()
}

internal fun wakeUpConfigSync() {
    ScopeProvider.scope.launch {
        wakeUpFlow.emit(Unit)
    }
}

/**
 * Returns the first positive delay of a ready service, or 0 when there is none.
 */
private fun resolveDelay(configServiceList: Array<out Loadable>): Long {
    return configServiceList
        .mapNotNull { service ->
            val delay = service.expiry
            if (service.isReady && delay > 0L) delay else null
        }
        .firstOrNull() ?: 0L
}

/**
 * Creates and launches tasks within a given coroutine scope.
 */
private suspend fun createTasks(
    coroutineScope: CoroutineScope,
    configServiceList: Array<out Loadable>,
    callback: SyncCallback
): List<Deferred<Unit>> {
    // Not-ready services are skipped, so an empty list lets awaitAll return at once.
    return configServiceList.mapNotNull { baseService ->
        if (!baseService.isReady) return@mapNotNull null
        val task = coroutineScope.async {
            val remoteFileResult = baseService.load(callback)
            if (remoteFileResult == SyncStatus.FAILURE_AND_STOP) {
                // This failure inside async fails the round's awaitAll and stops the loop.
                throw SyncException("Was not able to download ${baseService::class.java.simpleName} correctly")
            }
        }
        // dismiss runs however the task ends: success, failure or cancellation.
        task.invokeOnCompletion { baseService.dismiss() }
        task
    }
}

/**
 * Invokes the status callback and cleans up the provided resources.
 */
internal fun invokeCallback(
    callbackCoroutineDispatcher: CoroutineDispatcher,
    callback: SyncCallback,
    status: SyncStatus,
    vararg ahServices: Loadable
) {
    // Services are destroyed before the status is posted. The exception handler passes none, so
    // nothing is destroyed there.
    ahServices.forEach { it.destroy() }
    ScopeProvider.scope.launch(callbackCoroutineDispatcher) { callback.onStatus(status) }
}

private fun createExceptionHandler(callbackCoroutineDispatcher: CoroutineDispatcher, callback: SyncCallback) = CoroutineExceptionHandler { _, throwable ->
    AdLogger.logException(throwable)
    invokeCallback(callbackCoroutineDispatcher, callback, SyncStatus.FAILURE_AND_STOP)
}
