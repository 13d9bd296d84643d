/*
 * Dispatches ad events to the listeners registered for each event type, running every listener in
 * its own async task on the given scope. A completion callback runs once all of that post's tasks
 * finish. Registration, posting and release all take one mutex, and registration and release block
 * the calling thread while they wait for it. Running tasks are tracked per event so that
 * syncEventProcessing can wait for listeners of chosen events to finish.
 */
package p.haeg.adnetwork

import p.haeg.adapter.AdLogger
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
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EventBus(private val scope: CoroutineScope) {
    private val mutex = Mutex()
    /**
     * Listener sets are concurrent key sets, so adding the same function instance twice keeps one
     * entry.
     */
    private val subscribers = ConcurrentHashMap<AdEventType, MutableSet<(Any?) -> Unit>>()
    /**
     * Holds only jobs still running, because each job removes itself on completion through
     * TaskRemovalHandler.
     */
    private val pendingTasks = ConcurrentHashMap<AdEventType, MutableList<Job>>() // Track tasks per event

    private suspend fun postInternal(coroutineScope: CoroutineScope, event: AdEventType, data: Any?, callback: () -> Unit) {
        val tasks = LinkedList<Deferred<Unit>>()
        mutex.withLock {
            val listeners = subscribers[event]
            // With no listeners the callback runs at once, while the mutex is still held, and
            // nothing is tracked.
            if (listeners.isNullOrEmpty()) {
                callback()
                return
            }

            // Each listener gets its own async task on the caller's scope, so a slow listener does
            // not delay the start of the others.
            listeners.toList().forEach { listener ->
                createAsyncAndAddSafelyInList(coroutineScope, listener, data, tasks)
            }

            // Tasks are recorded before the lock is released, so syncEventProcessing sees them as
            // soon as it can take the mutex.
            trackTasks(event, tasks)
        }

        if (tasks.isEmpty()) {
            callback()
            return
        }

        // The wait happens after the mutex is released, so registration and other posts are not
        // held up while listeners run.
        tasks.awaitAll()
        callback()
    }

    fun post(event: AdEventType, data: Any?) {
        postWithCallback(event, data, NoOpCallback)
    }

    /**
     * The callback runs after every listener of this post has returned, or at once when the event
     * has none.
     */
    fun postWithCallback(event: AdEventType, data: Any?, callback: () -> Unit) {
        scope.launch {
            ensureActive()
            postInternal(this, event, data, callback)
        }
    }

    fun syncEventProcessing(
        // By default the closing events every full-screen dismissal in the tree waits for.
        events: Array<AdEventType> = arrayOf(AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
            AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD, AdEventType.ON_AD_BLOCKED, AdEventType.ON_AD_CLOSED),
        callback: () -> Unit
    ) {
        // An empty event list calls back immediately on the calling thread, without launching a
        // coroutine.
        if (events.isEmpty()) {
            callback()
            return
        }

        scope.launch {
            ensureActive()
            val tasks = LinkedList<Job>()

            mutex.withLock {
                // Takes a snapshot of the jobs still in flight for the chosen events; jobs started
                // by later posts are not waited for.
                events.forEach { event -> pendingTasks[event]?.let { tasks.addAll(it) } }
            }

            if (tasks.isEmpty()) {
                callback()
                return@launch
            }

            ensureActive()
            // Listener errors are logged rather than thrown, so this join ends once each job
            // finishes or is cancelled.
            tasks.joinAll()

            callback()
        }
    }

    /**
     * A null result from runSafely leaves nothing registered. ListenerSupplier only casts the
     * listener, so a payload of the wrong type fails only when the listener runs, and invokeSafely
     * then logs that failure.
     */
    fun <T> register(event: AdEventType, listener: (T) -> Unit) {
        runBlocking {
            mutex.withLock {
                val safe = runSafely(ListenerSupplier(listener))
                if (safe != null) {
                    subscribers.getOrPut(event) { ConcurrentHashMap.newKeySet() }.add(safe)
                }
            }
        }
    }

    fun register(data: EventBusParams<*>?) {
        // A null params object or a null callback is ignored.
        data?.callback?.let { register(data.event, it) }
    }

    fun registerAll(data: List<EventBusParams<*>>) {
        data.forEach { entry ->
            entry.callback?.let { register(entry.event, it) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> unregister(event: AdEventType, listener: ((T) -> Unit)?) {
        if (listener == null) return

        runBlocking {
            mutex.withLock {
                (subscribers[event] as MutableCollection<(T) -> Unit>?)?.remove(listener)
            }
        }
    }

    fun unregister(data: EventBusParams<*>?) {
        data?.let {
            // Removal reads the callback before clearCallback runs.
            unregister(it.event, it.callback)
            it.clearCallback()
        }
    }

    fun unregisterAll(data: List<EventBusParams<*>>) {
        data.forEach {
            unregister(it.event, it.callback)
            it.clearCallback()
        }
    }

    /**
     * Called only from releaseResources while the mutex is held.
     */
    private fun clearSubscriptions() {
        subscribers.values.forEach { set -> set.clear() }
        subscribers.clear()
    }

    private fun cancelPendingTasks() {
        // Each list is copied under its own lock, because iterating a synchronizedList needs
        // manual locking and a cancelled job's TaskRemovalHandler removes from that same list.
        pendingTasks.entries.forEach { (_, list) ->
            synchronized(list) { list.toList() }.forEach { task ->
                task.cancel()
            }
            list.clear()
        }
        pendingTasks.clear()
    }

    fun releaseResources() {
        runBlocking {
            mutex.withLock {
                // runCatching swallows any exception thrown while clearing.
                runCatching {
                    clearSubscriptions()
                    cancelPendingTasks()
                }
            }
        }
    }

    fun unregisterEvent(event: AdEventType) {
        runBlocking {
            mutex.withLock {
                // Keeps the now-empty set, so later posts of this event call their callback
                // straight away.
                subscribers[event]?.clear()
            }
        }
    }

    private fun trackTasks(event: AdEventType, tasks: List<Deferred<Unit>>) {
        val list = pendingTasks.getOrPut(event) { Collections.synchronizedList(LinkedList()) }

        tasks.forEach { task ->
            list.add(task)
            // The job is added before the handler is registered, because invokeOnCompletion runs
            // the handler at once on a finished job; in the other order the removal would come
            // first and the job would stay in the list.
            task.invokeOnCompletion(TaskRemovalHandler(list, task))
        }
    }

    private fun createAsyncAndAddSafelyInList(
        coroutineScope: CoroutineScope,
        listener: (Any?) -> Unit,
        data: Any?,
        tasks: MutableList<Deferred<Unit>>
    ) {
        try {
            tasks.add(
                coroutineScope.async {
                    ensureActive()
                    invokeSafely(listener, data)
                }
            )
        } catch (e: Throwable) {
            // Cancellation is rethrown so the posting coroutine stops; any other failure to start
            // a task is only logged, and that listener is skipped.
            if (e is CancellationException) throw e
            AdLogger.logException(e)
        }
    }

    private fun invokeSafely(eventFunc: (Any?) -> Unit, data: Any?) {
        try {
            eventFunc(data)
        } catch (e: Throwable) {
            // Other listener errors are logged, so the task completes normally and awaitAll and
            // joinAll are not failed by them.
            if (e is CancellationException) throw e
            AdLogger.logException(e)
        }
    }
}
