package p.haeg.adapter

import p.haeg.adnetwork.DynamicPollerStats
import p.haeg.adnetwork.JsonMapper
import p.haeg.adnetwork.PollingParams
import p.haeg.adnetwork.runSafely
import android.os.Looper
import androidx.annotation.WorkerThread
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A dynamic polling utility designed to repeatedly attempt to retrieve a result within a timeout window.
 *
 * `DynamicPoller` uses exponential backoff (also known as dynamic polling) to delay attempts between retries. It tracks
 * the result of the async operation and contiguously tries to retrieve the result in case of failures, up to
 * a maximum number of attempts within the allotted [maxDurationMS] duration.
 *
 * The poller stops as soon as either a result is found or the timeout expires.
 *
 * @param T the type of result that the polling function will return.
 *
 * @property params Configuration parameters for dynamic polling. See [PollingParams] for tuning details.
 */
class DynamicPoller<T> private constructor(val params: PollingParams) {

    private var pollingJob: Job? = null
    private var durations: DynamicPollerStats? = null
    private var watchdogJob: Job? = null
    private val attemptCounter = AtomicInteger(0)
    private var fallbackDuration: Long = params.getInitialDelayMS()
    var storageKey: String? = null


    private fun loadDuration(): Long {
        // With no key, durations stays null and saveDuration later does nothing.
        val key = storageKey ?: return fallbackDuration

        if (key.isBlank()) return fallbackDuration
        val json = SdkServices.preferences().getString(key, null)
        val store = JsonMapper.JsonMapperHelper.parseJsonString(DynamicPollerStats, json)
        durations = store

        return if (store != null) {
            store.getAverageDuration(fallbackDuration)
        } else {
            // Unreadable or absent stored JSON starts a fresh store, so this poll's duration is
            // still saved.
            durations = DynamicPollerStats()
            fallbackDuration
        }
    }

    private fun saveDuration(pollingDuration: Long) {
        val key = storageKey
        // Negative durations mark a poll without a result and are not persisted.
        if (pollingDuration < 0 || key.isNullOrBlank()) return

        val store = durations ?: return
        store.addDuration(pollingDuration)

        val jsonString = store.toJSON().toString()
        SdkServices.preferences().edit().putString(key, jsonString).apply()
    }

    init {
        // Storage is used only when sharedPrefKey is set; the prefix keeps these entries apart
        // from other keys in LocalStore.
        params.getSharedPrefKeyForStats()?.let {
            storageKey = "dynamic_poller_durations_$it"
        }
    }

    private fun computeBackoff(
        currentDelay: Long,
        delayMultiplier: Int,
    ): Long {
        var newDelay = currentDelay
        attemptCounter.incrementAndGet()
        // Only every delayMultiplier-th attempt grows the delay, so delayMultiplier must not be
        // zero (Int % 0 throws). With a multiplier of 2 and 100 ms: 100, 200, 200, 400.
        if (attemptCounter.get() % delayMultiplier == 0) {
            if (newDelay == 0L) newDelay =
                attemptCounter.get().toLong() else newDelay *= 2 // a zero delay restarts from the attempt count, then doubles
        }
        return newDelay
    }

    private fun startWatchdog() {
        watchdogJob = params.getCoroutineScope().launch {
            // Backstop 2 ms past the withTimeout limit; it cancels the polling job if the timed
            // block has not ended by then.
            delay(
                params.getMaxDurationMS() + 2,
            )
            pollingJob?.cancel()
        }
    }

    private fun cancelWatchdog() {
        watchdogJob?.cancel()
        watchdogJob = null
    }

    /**
     * Starts the dynamic polling of [content] on its own thread
     *
     * @param content the function to be polled, expected to return a non-null value of type [T]
     * @param callback the callback to be invoked with the polled result or null
     * @return the same instance of `DynamicPoller`
     */
    internal fun start(
        content: () -> T?,
        callback: (T?) -> Unit,
    ): DynamicPoller<T> {
        pollingJob = params.getCoroutineScope().launch(params.getPollerDispatcher()) {
            // The first delay is set here, before any attempt, from the stored or configured
            // duration and a bound 100 ms below maxDurationMS.
            fallbackDuration = loadDuration().coerceAtMost(params.getMaxDurationMS() - 100)
            val (result, pollingDuration) = measureDuration(content)
            supervisorScope {
                // Same dispatcher: the callback runs directly without a context switch.
                if (params.getPollerDispatcher() == params.getCallbackDispatcher()) {
                    deliverResult(result, pollingDuration, callback)
                } else {
                    withContext(params.getCallbackDispatcher()) {
                        deliverResult(result, pollingDuration, callback)
                    }
                }
            }
            // If stop() or the watchdog cancelled the job during delivery, this throws and the
            // duration is not saved.
            ensureActive()
            saveDuration(pollingDuration)
        }
        return this
    }

    private suspend fun measureDuration(content: () -> T?): Pair<T?, Long> {
        val startTime = System.currentTimeMillis()

        return startPollingWithTimeout(content).let { result ->

            val endTime = System.currentTimeMillis()
            val pollingDuration = (endTime - startTime)
            // Polling has returned, so the backstop is no longer needed and must not cancel the
            // job during delivery.
            cancelWatchdog()

            // A null result is recorded as -1, which saveDuration ignores, so failed polls never
            // enter the stored history.
            result to (pollingDuration.takeIf { result != null } ?: -1L)
        }
    }

    private fun deliverResult(result: T?, pollingDuration: Long, callback: (T?) -> Unit) {
        result?.notifyResult(pollingDuration)
        callback.invoke(result)
    }

    private fun <T> T?.notifyResult(pollingDuration: Long) {}


    /**
     * Stops the polling operation immediately by canceling the active polling job (if any) and the watchdog.
     */
    fun stop() {
        pollingJob?.cancel()
        // Clearing the job makes a later waitHereToFinish return at once.
        pollingJob = null
        cancelWatchdog()
    }

    /**
     * Executes the polling loop with a timeout.
     *
     * The polling function [content] will be invoked at increasing intervals using dynamic delay.
     * If a non-null result is returned, the function returns early. Otherwise, it continues until [maxIteration] is reached or a coroutine cancellation is detected.
     *
     * @param content the function returning the result of type [T], or null if not available
     * @return the result from [content] if available, otherwise null
     */
    private suspend fun startPollingWithTimeout(content: () -> T?): T? {
        return withTimeoutOrNull(params.getMaxDurationMS()) withTimeout@{
            startWatchdog()
            if (isActive) {
                // The first call to content waits one full delay, so even an immediate result
                // takes at least the initial delay.
                delay(fallbackDuration)
            } else {
                return@withTimeout null
            }

            while (true) {
                val preReq = content()
                if (preReq != null) {
                    return@withTimeout preReq
                }
                fallbackDuration = computeBackoff(fallbackDuration, params.getDelayMultiplier())
                // Keeps polling while the attempt limit is not yet reached and the coroutine is
                // still active; otherwise the result is null.
                if (!hasAttemptsLeft() && isActive) {
                    delay(fallbackDuration)
                } else {
                    return@withTimeout null
                }
            }
            @Suppress("UNREACHABLE_CODE")
            null
        }
    }

    /**
     * True once attemptCounter has reached maxIteration; a maxIteration of zero or less never ends
     * the loop, leaving only the timeout to stop it.
     */
    private fun hasAttemptsLeft(): Boolean =
        params.getMaxIteration() in 1..attemptCounter.get()

    /**
     * Blocks the current thread until the polling job completes.
     *
     * This method is **not suspending** and will block the calling thread — use it only in synchronous contexts where appropriate.
     *
     * Calling this from the UI thread throws unless [ignoreIfCalledFromUIThread] is true, in which case it returns without waiting.
     */
    @WorkerThread
    fun waitHereToFinish(ignoreIfCalledFromUIThread: Boolean = true) {

        runSafely {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // On the main thread this either throws IllegalStateException or returns without
                // waiting; it never blocks there.
                check(ignoreIfCalledFromUIThread) { "waitHereToFinish() cannot be called from main thread as it would block the UI and cause ANR. Use a background thread instead!" }
            } else {
                runBlocking {
                    // Returns when the job completes or is cancelled, including by the watchdog or
                    // stop().
                    pollingJob?.join()
                }
            }
        }

    }

    companion object {
        /**
         * Creates and starts a new `DynamicPoller` using the provided configuration.
         *
         * This is a convenience wrapper to quickly launch polling.
         *
         * @param T The type of value expected from the polling operation.
         * @param dynamicPollerParams The configuration parameters for polling.
         * @param content A lambda that represents how to fetch the required value.
         * @return The newly created and started [DynamicPoller] instance.
         */
        fun <T> create(
            dynamicPollerParams: PollingParams,
            content: () -> T?,
            callback: (T?) -> Unit,
        ): DynamicPoller<T> =
            DynamicPoller<T>(
                dynamicPollerParams,
            ).start(content, callback)
    }
}
