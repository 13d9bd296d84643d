/*
 * Runs a polling loop against a capping service. schedule picks one of three HTTP checks by the
 * current CappingState and runs it on an IO coroutine after a delay; each check then sets the next
 * state and calls schedule again, so the loop drives itself. A pause response goes to onResponse,
 * which either enters the blocked branch or calls reset to return to CompletedState without
 * scheduling more work. Dialog changes reach the queue listeners and request failures reach
 * errorListeners, both on the main thread.
 */
package app.capping3

import android.os.Handler
import android.util.Log
import api.EPaperItemView
import app.capping.DispatchHolder
import app.capping2.CappingConfiguration
import app.dispatch.MultiDispatcher
import com.google.gson.JsonObject
import errors.CappingError
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import okhttp3.OkHttpClient
import okhttp3.Request
import result.Failure
import result.Success
import states.CappingState
import ui.DialogState

/**
 * settings.secondary is cast to CappingConfiguration for every interval, and request supplies
 * cappingId, blockingId, urlBuilder and dispatcher; any of these casts throwing inside a check is
 * caught only where it sits inside that check's try block.
 */
class CappingManager(val settings: DispatchHolder, val request: EPaperItemView) {
    /**
     * Holds the most recent delayed check; schedule cancels it before storing a new one, and reset
     * cancels it without replacing it.
     */
    var job: Job? = null
    var task: StateTransitionTask? = null
    /**
     * Holds the task posted on handler when a block ends, kept so reset can remove it before it
     * fires.
     */
    var delayedTask: StateTransitionTask? = null

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this manager, so that
     * thread needs a Looper and the delayed task runs there.
     */
    val handler: Handler = Handler()

    var enabled: Boolean = true
    /**
     * Starts as StoppedState; onResponse and reset replace it, each calling onEnter first and
     * runCheck after.
     */
    var dialog: DialogState = StoppedState.instance

    val queue = ArrayList<(DialogState) -> Unit>()
    val errorListeners = ArrayList<(CappingError) -> Unit>()
    /**
     * Starting in CompletedState makes the first schedule run the hello check with a false flag.
     */
    var state: CappingState = CompletedState.instance

    var pendingCount: Int = 0
    var idle = true
    /**
     * Set when a block response arrives; checkBlocked measures the minimum block duration from
     * this time.
     */
    var lastTime: Date? = null

    // Hands the current dialog state to the registered listeners on the main thread.
    fun runCheck() {
        CoroutineScope(Dispatchers.Main).launch {
            queue.forEach { it(dialog) }
        }
    }

    // Starts the request that belongs to the current state after the given delay.
    fun schedule(interval: Long) {
        job?.cancel()

        val currentState = state

        // Any other CappingState throws here, after the previous job has already been cancelled
        // and before a new one starts.
        if (currentState !is CompletedState
            && currentState !is FailedState
            && currentState !is LoadingState
            && currentState !is ActiveState
        ) {
            throw NoWhenBranchMatchedException()
        }

        if (currentState is CompletedState) {
            job = CoroutineScope(Dispatchers.IO).launch {
                delay(interval)
                checkPaused(false)
            }
        } else if (currentState is FailedState) {
            job = CoroutineScope(Dispatchers.IO).launch {
                delay(interval)
                checkPaused(currentState.failed)
            }
        } else if (currentState is LoadingState) {
            job = CoroutineScope(Dispatchers.IO).launch {
                delay(interval)
                checkCap()
            }
        } else if (currentState is ActiveState) {
            // ActiveState(true) means the block end is waiting on delayedTask, so no request is
            // polled.
            if (!currentState.active) {
                job = CoroutineScope(Dispatchers.IO).launch {
                    delay(interval)
                    checkBlocked()
                }
            }
        }
    }

    private suspend fun checkPaused(failureInterval: Boolean) {
        val secondary = settings.secondary as CappingConfiguration
        val helloToPingInterval = secondary.helloToPingInterval
        val helloFailureInterval = secondary.helloFailureInterval

        val dispatcher = request.dispatcher as MultiDispatcher
        // Yields Success with the parsed JSON or Failure with a code; 105 and 103 are shared by
        // all three checks, the other codes belong to this check.
        val holder = try {
            val cappingId = request.cappingId as String?
            if (cappingId == null) {
                Failure(CappingError(11))
            } else {
                val url = (request.urlBuilder as DispatchHolder).buildHelloUrl(failureInterval, cappingId, request.blockingId)
                val httpRequest = Request.Builder().url(url).build()
                (dispatcher.client as OkHttpClient).newCall(httpRequest).execute().use { response ->
                if (!response.isSuccessful) {
                    Failure(CappingError(105))
                } else {
                    val json = MultiDispatcher.parseJson(response)
                    if (json == null) {
                        Failure(CappingError(103))
                    } else if (!json.has("success")) {
                        // Only the presence of the success key is checked, not its value.
                        Failure(CappingError(15))
                    } else {
                        Success(json)
                    }
                }
                }
            }
        } catch (e: Exception) {
            Log.e("Capping", "Error", e)
            Failure(CappingError(10))
        }
        // yield checks for cancellation, so if reset cancelled this job during the blocking call,
        // the result is dropped instead of overwriting the new state.
        yield()

        if (holder is Success) {
            val json = holder.data
            // A pause value of false, or no pause key, moves on to pinging.
            if (json.get("pause")?.asBoolean == true) {
                onResponse(json)
            } else {
                setState(LoadingState.instance)
                schedule(helloToPingInterval)
            }
        } else {
            val error = (holder as Failure).error
            // Listeners run later on Main; the state change below does not wait for them.
            CoroutineScope(Dispatchers.Main).launch {
                errorListeners.forEach { it(error) }
            }
            // The failure is stored as FailedState so the next schedule retries hello with the
            // same flag rather than pinging.
            setState(FailedState(failureInterval))
            schedule(helloFailureInterval)
        }
    }

    private suspend fun checkBlocked() {
        val secondary = settings.secondary as CappingConfiguration
        val stayTunedSuccessInterval = secondary.stayTunedSuccessInterval
        val stayTunedFailureInterval = secondary.stayTunedFailureInterval

        val dispatcher = request.dispatcher as MultiDispatcher
        val task = try {
            val cappingId = request.cappingId as String?
            if (cappingId == null) {
                Failure(CappingError(31))
            } else {
                val url = (request.urlBuilder as DispatchHolder).buildStayTunedUrl(request.blockingId, cappingId)
                val httpRequest = Request.Builder().url(url).build()
                (dispatcher.client as OkHttpClient).newCall(httpRequest).execute().use { response ->
                if (!response.isSuccessful) {
                    Failure(CappingError(105))
                } else {
                    val json = MultiDispatcher.parseJson(response)
                    if (json == null) {
                        Failure(CappingError(103))
                    } else if (!json.has("success")) {
                        Failure(CappingError(35))
                    } else {
                        Success(json)
                    }
                }
                }
            }
        } catch (e: Exception) {
            Log.e("Capping", "Error", e)
            Failure(CappingError(30))
        }
        yield()

        if (task is Success) {
            // Any block value other than true, including a missing key, ends the block.
            if (task.data.get("block")?.asBoolean != true) {
                val blockedAt = lastTime
                // With no lastTime recorded, neither state nor schedule changes, so no further
                // check is queued.
                if (blockedAt != null) {
                    // Waits out what is left of the minimum block duration.
                    val elapsed = Date().time - blockedAt.time
                    // For a minimum of 60000 ms and 45000 ms elapsed this gives 15000; after 70000
                    // ms it gives 0.
                    val remaining = Math.max(0L, (settings.secondary as CappingConfiguration).minimumBlockDuration - elapsed)
                    // Setting ActiveState(true) before posting keeps schedule from starting
                    // another stay-tuned poll while the wait runs.
                    setState(ActiveState(true))
                    val delayed = StateTransitionTask(this, 0)
                    delayedTask = delayed
                    handler.postDelayed(delayed, remaining)
                }
            } else {
                // Still blocked: keep the stay-tuned poll going at the success interval.
                setState(ActiveState(false))
                schedule(stayTunedSuccessInterval)
            }
        } else {
            val error = (task as Failure).error
            CoroutineScope(Dispatchers.Main).launch {
                errorListeners.forEach { it(error) }
            }
            // A failed stay-tuned request keeps the block in place and retries at the failure
            // interval.
            setState(ActiveState(false))
            schedule(stayTunedFailureInterval)
        }
    }

    private suspend fun checkCap() {
        val secondary = settings.secondary as CappingConfiguration
        val pingSuccessInterval = secondary.pingSuccessInterval
        val pingFailureInterval = secondary.pingFailureInterval

        val dispatcher = request.dispatcher as MultiDispatcher
        val result = try {
            val cappingId = request.cappingId as String?
            if (cappingId == null) {
                Failure(CappingError(21))
            } else {
                val url = (request.urlBuilder as DispatchHolder).buildPingUrl(request.blockingId, cappingId)
                val httpRequest = Request.Builder().url(url).build()
                (dispatcher.client as OkHttpClient).newCall(httpRequest).execute().use { response ->
                if (!response.isSuccessful) {
                    Failure(CappingError(105))
                } else {
                    val json = MultiDispatcher.parseJson(response)
                    if (json == null) {
                        Failure(CappingError(103))
                    } else if (!json.has("success")) {
                        Failure(CappingError(25))
                    } else {
                        Success(json)
                    }
                }
                }
            }
        } catch (e: Exception) {
            Log.e("Capping", "Error", e)
            Failure(CappingError(20))
        }
        yield()

        if (result is Success) {
            val json = result.data
            if (json.get("pause")?.asBoolean == true) {
                onResponse(json)
            } else {
                // Without a pause, the state stays LoadingState so pinging repeats.
                setState(LoadingState.instance)
                schedule(pingSuccessInterval)
            }
        } else {
            val error = (result as Failure).error
            CoroutineScope(Dispatchers.Main).launch {
                errorListeners.forEach { it(error) }
            }
            // A failed ping still stays in LoadingState, only the retry interval differs.
            setState(LoadingState.instance)
            schedule(pingFailureInterval)
        }
    }

    fun setState(state: CappingState) {
        this.state = state
    }

    fun onResponse(json: JsonObject) {
        if (json.get("block")?.asBoolean == true) {
            lastTime = Date()
            setState(ActiveState(false))
            // With ActiveState(false) and zero delay the stay-tuned check starts at once.
            schedule(0L)
            val blocked = BlockedState()
            blocked.onEnter()
            // The dialog is replaced only after onEnter, so listeners in runCheck see an entered
            // BlockedState.
            dialog = blocked
            runCheck()
        } else {
            // A pause response without block true returns straight to the stopped state.
            reset()
        }
    }

    fun reset() {
        job?.cancel()

        // Removing the post stops a pending block-end task from firing after reset.
        if (delayedTask != null) {
            handler.removeCallbacks(delayedTask!!)
        }

        idle = true

        // Nothing is scheduled here; the next schedule call starts again from the hello check.
        setState(CompletedState.instance)
        val stopped = StoppedState.instance
        stopped.onEnter()
        dialog = stopped

        runCheck()
    }
}
