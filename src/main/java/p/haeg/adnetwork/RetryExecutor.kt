package p.haeg.adnetwork

import androidx.annotation.WorkerThread
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A generic coroutine-based retry executor that periodically polls a content provider function after an
 * initial delay and with a configurable delay multiplier, stopping when the content is non-null or the max
 * number of polling attempts is reached.
 * Total polling duration is limited by maximum duration, after which it will be canceled.
 *
 * @param params The configuration parameters for this retry executor.
 *
 * The polling dispatcher and callback dispatcher are taken from
 * [PollingParams.pollerDispatcher] and [PollingParams.callbackDispatcher].
 */

class RetryExecutor<T> private constructor(
    val params: PollingParams,
) {
    private val pollCount = AtomicInteger(0)
    private var pollingDuration: Long = params.initialDelayMS

    private var pollJob: Job? = null
    private var watchdogJob: Job? = null

    private var durations: DynamicPollerStats? = null
    private var cacheKey: String? = null

    init {
        cacheKey = if (params.sharedPrefKeyForStats != null) "dynamic_poller_durations_" + params.sharedPrefKeyForStats else null
    }

    /**
     * Starts the polling coroutine using the given lambda as the content provider.
     * @param contentProvider A function returning the polled result, or null.
     * @param onResultPolledCallback Callback invoked with the polled result on the callback dispatcher
     */
    internal fun start(
        contentProvider: () -> T?,
        onResultPolledCallback: (T?) -> Unit
    ):RetryExecutor<T> {
        // The first delay is the cached average (or the initial delay), capped at maxDurationMS -
        // 100 so at least one poll can run before the timeout. For example, with maxDurationMS
        // 5000 and a cached average of 7000, the first poll waits 4900 ms.
        pollJob = params.coroutineScope.launch(params.pollerDispatcher) {
            //each time we start polling the first job to compare will be the current pollingDuration.
            //this duration can be based on last run duration, passed as param or default.
            //here we want keep availability to retry, the max retry time will be maxDurationMS
            this@RetryExecutor.pollingDuration = min(loadDuration(), params.maxDurationMS-100)

            //Pair of result, duration
            val result = startPolling(contentProvider)

            // This scope waits for the callback to finish, even across the dispatcher switch,
            // before the active check and saveDuration run.
            coroutineScope {
                // Optimized dispatcher switch
                if (params.pollerDispatcher == params.callbackDispatcher) {
                    // Same dispatcher, call directly (no context switch)
                    deliverResult(result.first, result.second, onResultPolledCallback)
                } else {
                    // Different dispatchers, explicit switch for callback
                    withContext(params.callbackDispatcher) {
                        deliverResult(result.first, result.second, onResultPolledCallback)
                    }
                }
            }
            //do not execute the code below if job is canceled.
            ensureActive()

            // This runs only if the job is still active after the callback. Calling stopPolling
            // from inside the callback therefore skips saving the duration.
            saveDuration(result.second)
        }
        return this
    }

    /**
     * The onResultPolled hook always runs before the caller's callback, on the same dispatcher.
     */
    private fun <T : Any?> deliverResult(
        result: T?,
        duration: Long,
        onResultPolledCallback: (T?) -> Unit
    ) {
        onResultPolled(result, duration)
        onResultPolledCallback(result)
    }

    /**
     * Hook invoked before the final result is delivered.
     * @param result The final polled result.
     * @param pollingDuration The duration of polling in milliseconds.
     */
    protected fun <T : Any?> onResultPolled(result: T?, pollingDuration: Long) {}

    /**
     * Runs the polling loop up to maxDuration and measures its duration.
     * @return Pair of the final polled result (or null if timed out) and the polling duration (-1 if no result).
     */
    private suspend fun startPolling(
        contentProvider: () -> T?,
    ): Pair<T?, Long> {

        val startTime = System.currentTimeMillis()

        val pollResult = startPollingWithTimeout(contentProvider)

        // The elapsed time includes the initial delay and every backoff delay, not only the
        // provider calls.
        val duration = System.currentTimeMillis() - startTime
        // The watchdog fires 2 ms after the inner timeout, so on a normal return it is cancelled
        // here before it can fire.
        cancelWatchdog()

        //cancel the watchdog, we returned before the timeout.
        return Pair(pollResult, if(pollResult == null) -1 else duration)
    }

    /**
     * Returns whether the polling attempts (count) have reached the iteration limit.
     * Applies only if maxIterations >= 1, otherwise the polling is unlimited
     * */
    private fun isPollingAllowed(): Boolean {
        // This is true once pollCount reaches maxIteration. A maxIteration of 0 or less never
        // matches, so polling stops only on a result or a timeout.
        return params.maxIteration in 1..pollCount.get()
    }

    /**
     * Starts a separate watchdog job that forcibly cancels polling after maxDuration.
     * This is used to ensure polling does not exceed the allowed time window.
     */
    private fun startWatchdog() {
        // This runs on the scope's own context. It cancels the whole pollJob, which also skips
        // result delivery and saveDuration.
        watchdogJob = params.coroutineScope.launch {
                // slightly longer than polling timeout
                delay(params.maxDurationMS+2)
                pollJob?.cancel()
        }
    }

    /**
     * Immediately stops polling and cancels any associated watchdog job.
     */

    fun stopPolling() {
        // pollJob is cleared so a later waitHereToFinish returns at once.
        pollJob?.cancel()
        pollJob = null
        cancelWatchdog()
    }

    /**
     * Begins the polling loop using coroutines.
     * Continuously polls the provider with a growing delay until content is not null
     * or the duration/iteration limits are exceeded.
     */
    private suspend fun startPollingWithTimeout(contentProvider: () -> T?): T? = withTimeoutOrNull(params.maxDurationMS) {
        startWatchdog()
        // This check comes before the initial delay, so an already cancelled job never calls the
        // provider.
        if(!isActive) return@withTimeoutOrNull null
        delay(pollingDuration) // delay before initial poll

        while (true) {
            val result = contentProvider()
            return@withTimeoutOrNull if (result != null) result else {
                pollingDuration = backoffDelay(pollingDuration, params.delayMultiplier)
                // The delay grows before the limit check, and the grown value stays in
                // pollingDuration for the rest of this run.
                if(isPollingAllowed() || !isActive) return@withTimeoutOrNull null
                delay(pollingDuration)
                continue
            }
        }
    }

    /**
     * Calculates the next backoff delay based on the current pollingDuration.
     * Increments poll count and doubles the delay every delayMultiplier-th iteration.
     * If the current delay is zero, the poll count is used as the new delay.
     */
    private fun backoffDelay(currentDelay: Long, delayMultiplier: Int): Long {
        // delayMultiplier must be nonzero, because the modulo by zero throws ArithmeticException.
        // With a multiplier of 2 and a 100 ms start, the delays after each poll are 100, 200, 200,
        // 400.
        pollCount.incrementAndGet()
        var nextDelay = currentDelay

        if (pollCount.get() % delayMultiplier == 0) {
            // A zero delay can never double, so it is seeded from the count. With a multiplier of
            // 2, the second poll yields a 2 ms delay.
            nextDelay = if (nextDelay == 0L) {
                pollCount.get().toLong()
            } else {
                nextDelay shl 1
            }
        }
        return nextDelay
    }

    private fun cancelWatchdog() {
        watchdogJob?.cancel()
        watchdogJob = null
    }

    /**
     * Waits for the coroutine polling job to complete.
     * Must not be called from the main thread.
     */
    @WorkerThread
    fun waitHereToFinish(ignoreIfCalledFromUIThread: Boolean = true) {
        JsonUtils.runSafely {
            if (AppUtils.isMainThread()) {
                if (!ignoreIfCalledFromUIThread) {
                    error("waitHereToFinish() cannot be called from main thread as it would block the UI and cause ANR. Use a background thread instead!")
                }
            } else {
                // This blocks the calling thread until the poll job, including its callback,
                // completes. A null or finished job returns immediately.
                runBlocking { pollJob?.join() }
            }
        }
    }

    /**
     * Loads the stored duration statistics and returns the initial delay derived from them.
     */
    private fun loadDuration(): Long {
        // A null or blank key skips the stored statistics and keeps the current delay.
        cacheKey?.let { cacheKey->
            if (cacheKey.isBlank()) return pollingDuration

            val cachedDurationJson = ConfigResolver.getInstance().get(cacheKey, null)
            durations = DynamicPollerStats.fromJson(cachedDurationJson)

            // With no usable stored statistics, a fresh instance is kept so saveDuration has
            // something to add to.
            return durations?.getAverageDuration(pollingDuration) ?: run {
                durations = DynamicPollerStats()
                pollingDuration
            }
        } ?: return pollingDuration
    }

    private fun saveDuration(duration: Long) {
        // A -1 duration marks a null result, so timeouts and empty polls never enter the
        // statistics.
        if (duration < 0 || cacheKey.isNullOrBlank()) return
        durations?.let { durations ->
            durations.addDuration(duration)
            //save the duration.
            ConfigResolver.getInstance().put(
                cacheKey!!,
                durations.toJSON().toString()
            )
        }
    }



    companion object {
        /**
         * Creates and starts a polling coroutine with the provided contentProvider.
         * @param dynamicPollerParams Configuration parameters
         * @param contentProvider Function returning the content or null
         * @param onResultPolledCallback Callback to handle the polled result
         */
        fun <T> create(
            dynamicPollerParams: PollingParams,
            contentProvider: () -> T?,
            onResultPolledCallback: (T?) -> Unit
        ): RetryExecutor<T> {
            // Polling starts immediately; the returned instance is kept for stopPolling or
            // waitHereToFinish.
            return RetryExecutor<T>(dynamicPollerParams).start(contentProvider, onResultPolledCallback)
        }

    }
}
