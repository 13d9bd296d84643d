/*
 * Keeps handlers keyed by event type and runs each one as its own coroutine in the supplied scope
 * when an event is posted. Registration and removal block the calling thread on a shared mutex.
 * The same mutex guards the handler snapshot each post takes, so a dispatch never sees a set
 * change partway through. Each post records its handler jobs under the event type until they
 * finish, then runs its callback once all complete. postSync waits on the recorded jobs of several
 * types, and releaseResources empties both maps and cancels what is still recorded.
 */
package p.haeg.adapter

import p.haeg.adnetwork.AdEventType

import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class EventBus2(private val scope: CoroutineScope) {

    private val mutex = Mutex()

    private val handlers = ConcurrentHashMap<AdEventType, MutableSet<(Any?) -> Unit>>()
    /**
     * Unfinished handler jobs per event type; each job removes itself when it completes, so
     * readers see only work still in flight.
     */
    private val pendingTasks = ConcurrentHashMap<AdEventType, MutableList<Job>>()


    private fun cancelPendingTasks() {
        pendingTasks.entries.also { entry ->
            entry.forEach { (_, jobs) ->
                synchronized(jobs) { jobs.toList() }.forEach {
                    it.cancel()
                }
                jobs.clear()
            }
        }
        pendingTasks.clear()
    }

    private fun clearHandlers() {
        handlers.also { map ->
            map.values.forEach {
                it.clear()
            }
            map.clear()
        }
    }

    fun <T> register(eventType: AdEventType, handler: (T) -> Unit) {
        // runBlocking holds the calling thread until the mutex is free and the handler is stored.
        runBlocking {
            mutex.withLock {
                @Suppress("UNCHECKED_CAST")
                BiddingHelper.wrap {
                    // The cast is unchecked, so a handler given data of another type fails only
                    // when it is invoked, where invokeSafely logs the error.
                    handler as (Any?) -> Unit
                }?.also { handler ->
                    handlers.getOrPut(eventType) {
                        // A set, so adding the same lambda instance twice keeps one entry, and
                        // removal needs that exact instance.
                        ConcurrentHashMap.newKeySet<(Any?) -> Unit>()
                    }.add(handler)
                }
            }
        }
    }

    fun <T> unregister(eventType: AdEventType, handler: ((T) -> Unit)?) {
        if (handler == null) return
        runBlocking {
            mutex.withLock {
                handlers[eventType]?.remove(handler)
            }
        }
    }

    fun unregisterEvent(eventType: AdEventType) {
        runBlocking {
            mutex.withLock {
                handlers[eventType]?.clear()
            }
        }
    }

    fun register(listener: AdEventListener2<*>?) {
        listener?.let { data ->
            data.handler?.also {
                register(data.eventType, it)
            }
        }
    }

    fun unregister(listener: AdEventListener2<*>?) {
        listener?.also { data ->
            unregister(data.eventType, data.handler)
            // release is called whether or not a handler was actually registered.
            data.release()
        }
    }

    fun register(listeners: List<AdEventListener2<*>>) {
        listeners.forEach { data ->
            data.handler?.also {
                register(data.eventType, it)
            }
        }
    }

    fun unregister(listeners: List<AdEventListener2<*>>) {
        listeners.forEach { data ->
            unregister(data.eventType, data.handler)
            data.release()
        }
    }

    fun post(eventType: AdEventType, data: Any?) {
        post(eventType, data) { }
    }

    fun post(eventType: AdEventType, data: Any?, callback: () -> Unit) {
        scope.launch {
            // If the scope is already cancelled, this throws and the callback never runs.
            ensureActive()
            postInternal(this, eventType, data, callback)
        }
    }

    private suspend fun postInternal(scope: CoroutineScope, eventType: AdEventType, data: Any?, callback: () -> Unit) {
        val tasks = LinkedList<Deferred<Unit>>()
        // The lock covers only snapshotting and scheduling. Handlers run in separate children and
        // are awaited after the lock is released, so slow handlers do not block registration or
        // other posts.
        mutex.withLock {
            handlers[eventType]?.also { eventHandlers ->
                if (eventHandlers.isEmpty()) {
                    // The early return releases the mutex; the callback then runs without it.
                    return@withLock
                }

                eventHandlers.toList().forEach { eventFunc ->
                    scheduleAsyncTask(scope, eventFunc, data, tasks)
                }

                addTasks(eventType, tasks)
            } ?: run {
                return@withLock
            }
        }

        if (tasks.isEmpty()) {
            callback()
            return
        }

        // invokeSafely logs ordinary errors, so only cancellation makes this throw, and then the
        // callback is skipped.
        tasks.awaitAll()
        callback()
    }

    private fun scheduleAsyncTask(
        scope: CoroutineScope,
        eventFunc: (Any?) -> Unit, data: Any?, tasks: MutableList<Deferred<Unit>>
    ) {
        runCatching {
            tasks.add(
                scope.async {
                    ensureActive()
                    invokeSafely(eventFunc, data)
                }
            )
        }.onFailure { e ->
            when (e) {
                is CancellationException -> {
                    // Rethrown so cancellation propagates instead of being logged as an error.
                    throw e
                }
                else -> AdLogger.log(e)
            }
        }
    }

    private fun addTasks(eventType: AdEventType, tasks: List<Deferred<Unit>>) {
        val eventJobs = pendingTasks.getOrPut(eventType) {
            Collections.synchronizedList(LinkedList())
        }

        tasks.forEach { task ->
            eventJobs.add(task.job)
            // Example: a post with two handlers adds two jobs here, and the list is empty again
            // once both finish.
            task.invokeOnCompletion {
                eventJobs.remove(task.job)
            }
        }
    }

    private fun invokeSafely(eventFunc: (Any?) -> Unit, data: Any?) {
        runCatching {
            eventFunc(data)
        }.onFailure { e ->
            when (e) {
                is CancellationException -> {
                    throw e
                }
                else -> AdLogger.log(e)
            }
        }
    }

    fun postSync(eventTypes: Array<AdEventType>, callback: () -> Unit) {
        // This path calls the callback synchronously on the caller's thread, unlike the launched
        // path below.
        if (eventTypes.isEmpty()) {
            callback()
            return
        }

        scope.launch {
            ensureActive()

            val tasks = LinkedList<Job>()
            mutex.withLock {
                for (eventType in eventTypes) {
                    // Read under the same mutex that postInternal uses to add jobs. A post whose
                    // scheduling has already finished is therefore included, but one launched and
                    // not yet scheduled is not.
                    pendingTasks[eventType]?.also { tasks.addAll(it) }
                }
            }

            if (tasks.isNotEmpty()) {
                ensureActive()
                tasks.joinAll()
            }
            callback()
        }
    }

    internal fun releaseResources() {
        runBlocking {
            mutex.withLock {
                // Failures are swallowed so releasing always returns normally; handlers are
                // cleared before jobs are cancelled.
                runCatching {
                    clearHandlers()
                    cancelPendingTasks()
                }
            }
        }
    }
}
