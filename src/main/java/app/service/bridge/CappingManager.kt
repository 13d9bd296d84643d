/*
 * Runs a polling cycle against a capping server and tells listeners whether the session is
 * blocked. schedulePing cancels the previous job and picks the next step from the current
 * CappingState. That step runs in an IO coroutine after a delay and is hello, stayTuned, ping or
 * block-check. Most steps set the next state and call schedulePing again. A "pause" flag in a
 * stayTuned or ping reply leads to handleBlockResponse, which either enters StayTuned with a
 * Blocked lock or resets to Idle. Intervals come from the UrlBuilder, requests go through
 * CappingSource, and delayed retry and unblock runnables go through a Handler.
 */
package app.service.bridge

import android.os.Handler
import capping2.CappingSource
import com.google.gson.JsonObject as j
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.ApiResult
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.math.max

class CappingManager(
    private val capping2: UrlBuilder,
    private val apiService: CappingSource,
) : CappingService {

    /**
     * Handler() binds to the Looper of the constructing thread, so the manager must be built on a
     * thread that has one. Posted runnables run on that thread.
     */
    private val handler = Handler()

    /**
     * IO coroutines and the caller's thread both read and write this field.
     */
    @Volatile
    private var state: CappingState = CappingState.Idle
    private var mode: CappingMode = CappingMode.READING

    private var lock: CappingLock = CappingLock.Unblocked
    private var available: Boolean = true

    private  var pollInterval: Long = 0
    private  var deviceId: String = ""

    /**
     * onResumed raises this counter and scheduleRetry lowers it, never below 0. onResumed restarts
     * the cycle only when the count becomes 1, and retryIfNeeded acts only at 0.
     */
    private var retryCount = 0
    private var retryRunnable : Runnable? = null
    private var blockRunnable : Runnable? = null
    /**
     * checkBlock measures elapsed time from this value. reset does not clear it, so a later
     * unblock uses the most recent block time.
     */
    private var blockedAt : Date? = null

    fun isAvailable(): Boolean = available
    fun getState(): CappingState = state

    fun setAvailable(available: Boolean) {
        this.available = available
    }

    fun setState(state: CappingState) {
        state.toString()
        this.state.toString()
        this.state = state
    }

    private var active = true

    fun isActive(): Boolean {
        return active
    }

    override fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * For example, with count 0 and state Idle, a resume sets the count to 1, resets and calls
     * schedulePing(0) to start hello. A second resume only raises the count to 2 and re-sends the
     * lock.
     */
    override fun onResumed() {
        if (!isActive()) {
            retryCount = 0
            reset()
            return
        }

        retryCount++
        if (retryCount != 1) {
            launchHeartbeat()
            return
        }

        retryRunnable?.let { handler.removeCallbacks(it) }

        val state = state

        // A hello or ping cycle already under way is left running. StayTuned and Idle restart from
        // Idle.
        if(state is CappingState.Ping || state is CappingState.Hello) {
            launchHeartbeat()
            return
        }

        reset()
        schedulePing(0)
        launchHeartbeat()
    }

    /**
     * These setters store the value and forward it to CappingSource as setSessionToken,
     * setTimestamp and setState.
     */
    override fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
        apiService.setSessionToken(deviceId)
    }

    override fun setPollInterval(pollInterval: Long) {
        this.pollInterval = pollInterval
        apiService.setTimestamp(pollInterval)
    }

    override fun setMode(mode: CappingMode) {
        this.mode = mode
        apiService.setState(mode)
    }

    private var pendingJob: Job? = null

    /**
     * Posts after getStopSessionDelay(). onResumed and unmute remove this runnable if it is still
     * pending.
     */
    override fun scheduleRetry() {
        if (retryCount > 0) {
            retryCount--
        }

        retryRunnable = ServiceRunnable(this, 1)
        handler.postDelayed(retryRunnable!!, capping2.getStopSessionDelay())
    }

    /**
     * Weak references keep a listener registered only while something else holds it. Cleared
     * entries are skipped, not removed.
     */
    private val lockStatusListeners = ArrayList<WeakReference<LockStatusListener>>()
    override fun addLockStatusListener(lockStatusListener: LockStatusListener) {
        lockStatusListeners.add(WeakReference(lockStatusListener))
    }

    private val operationFailedListeners = ArrayList<WeakReference<OperationFailedListener>>()
    override fun addOperationFailedListener(operationFailedListener: OperationFailedListener) {
        operationFailedListeners.add(WeakReference(operationFailedListener))
    }

    /**
     * Acts only while blocked in StayTuned. It restarts with Hello(true), so the next stayTuned
     * request is sent with isDetermined = true.
     */
    override fun unmute() {
        if (state !is CappingState.StayTuned) return
        if (lock is CappingLock.Unblocked) return

        retryRunnable?.let { handler.removeCallbacks(it) }

        reset()
        setState(CappingState.Hello(true))
        schedulePing(0)
    }

    /**
     * If the block is still set, the state stays StayTuned(false) and polling resumes after the
     * success interval. If the block is lifted, the state becomes StayTuned(true), which
     * schedulePing ignores, and the unblock runnable is posted instead. On failure, the error is
     * reported and polling resumes after the failure interval.
     */
    suspend fun checkBlock() {
        val body2Attempts = capping2.getStayTunedSuccessInterval()
        var delay = capping2.getStayTunedFailureInterval()

        val checkResult = apiService.fetchSecondary()

        if (checkResult.isSuccess()) {
            val obj = (checkResult as ApiResult.Success).value() as j
            val block = obj.get("block")

            if (block?.asBoolean == true) {
                setState(CappingState.StayTuned(false))
                delay = body2Attempts
            } else {
                // Make a delayed stayTuned.
                if (blockedAt != null) {
                    val duration = (Date().time) - blockedAt!!.time
                    // Waits out the rest of getSwitchToStayTunedInterval since the block, but at
                    // least getBlockingMinDelay. For example, min 5000, switch 60000 and a block
                    // 20000 ms ago give max(5000, 40000) = 40000.
                    val min = max(capping2.getBlockingMinDelay(), capping2.getSwitchToStayTunedInterval() - duration)

                    setState(CappingState.StayTuned(true))

                    blockRunnable = ServiceRunnable(this, 0)
                    handler.postDelayed(blockRunnable!!, min)
                }

                // Nothing further is scheduled here when blockedAt is null.
                return
            }
        } else {
            (checkResult as ApiResult.Failure).error().toString()
            // The failure's error must be a CappingError or this cast throws; the same holds in
            // sendStayTuned and sendPing.
            reportError(this, checkResult.error() as CappingError)
            setState(CappingState.StayTuned(false))
        }

        schedulePing(delay)
    }

    @Synchronized
    fun schedulePing(delay: Long) {
        pendingJob?.cancel()

        state.stateName()

        // Callers set the new state first, because the branch is chosen from the state at call
        // time. The delay is then applied inside the new coroutine.
        when (val st = state) {

            is CappingState.Idle -> {
                pendingJob = CoroutineScope(Dispatchers.IO).launch {
                    kotlinx.coroutines.delay(delay)
                    startHello(this@CappingManager)
                }
            }

            is CappingState.Hello -> {
                pendingJob = CoroutineScope(Dispatchers.IO).launch {
                    DelayedStayTuned(delay, this@CappingManager, st).run()
                }
            }

            is CappingState.Ping -> {
                pendingJob = CoroutineScope(Dispatchers.IO).launch {
                    kotlinx.coroutines.delay(delay)
                    sendPing(this@CappingManager)
                }
            }

            is CappingState.StayTuned -> {
                // A muted StayTuned leaves no job pending, so nothing is polled until another call
                // changes the state.
                if (!st.mute) {
                    pendingJob = CoroutineScope(Dispatchers.IO).launch {
                        kotlinx.coroutines.delay(delay)
                        checkBlockAsync(this@CappingManager)
                    }
                }
            }
        }
    }

    /**
     * The lambda reads lock when it runs on the main thread, so listeners get the latest value
     * rather than the value at call time.
     */
    fun launchHeartbeat() {
        CoroutineScope(Dispatchers.Main).launch {
            lockStatusListeners.forEach { it.get()?.onLockStatusChanged(lock) }
        }
    }

    /**
     * If block is true, this records the time, publishes Blocked and lets checkBlock poll after
     * getBlockingMinDelay. Otherwise it resets to Idle and schedules nothing.
     */
    fun handleBlockResponse(obj: j) {
        val block = obj.get("block")

        if (block?.asBoolean == true) {
            blockedAt = Date()

            setState(CappingState.StayTuned(false))
            schedulePing(capping2.getBlockingMinDelay())

            lock = CappingLock.Blocked(obj)
            lock.statusName()

            launchHeartbeat()
        } else {
            reset()
        }
    }

    /**
     * Cancels the pending job and the unblock runnable, but not the retry runnable. When called
     * from inside the pending job, the code after the cancel still runs because it does not
     * suspend.
     */
    @Synchronized
    fun reset() {
        pendingJob?.cancel()
        blockRunnable?.let { handler.removeCallbacks(it) }

        setAvailable(true)
        setState(CappingState.Idle)

        lock = CappingLock.Unblocked
        lock.statusName()

        launchHeartbeat()
    }

    companion object {

        /**
         * When unavailable, this sets available back to true and parks in StayTuned(true) with
         * nothing scheduled. Otherwise it enters Hello(false) and queues the stayTuned request at
         * once.
         */
        fun startHello(manager: CappingManager) {
            if (!manager.isAvailable()) {
                manager.setAvailable(true)
                manager.setState(CappingState.StayTuned(true))
                return
            }

            manager.setState(CappingState.Hello(false))
            manager.schedulePing(0)

            manager.lock = CappingLock.Unblocked
            manager.lock.statusName()

            manager.launchHeartbeat()
        }

        /**
         * On success without a pause, the state moves to Ping after getHelloToPingInterval. On
         * failure it stays in Hello with the same flag and retries after getHelloFailureInterval.
         */
        suspend fun sendStayTuned(manager: CappingManager, isDetermined: Boolean) {
            val attempts = manager.capping2.getHelloToPingInterval()
            var delay = manager.capping2.getHelloFailureInterval()

            val request = manager.apiService.fetchDetermined(isDetermined)

            if (request.isSuccess()) {
                val obj = (request as ApiResult.Success).value() as j
                val pause = obj.get("pause")

                if (pause?.asBoolean == true) {
                    manager.handleBlockResponse(obj)
                    return
                }

                manager.setState(CappingState.Ping)
                delay = attempts
            } else {
                (request as ApiResult.Failure).error().toString()
                reportError(manager, request.error() as CappingError)
                manager.setState(CappingState.Hello(isDetermined))
            }

            manager.schedulePing(delay)
        }

        /**
         * The state stays Ping on both success and failure; only the next delay differs.
         */
        suspend fun sendPing(manager: CappingManager) {
            val attempts = manager.capping2.getPingSuccessInterval()
            var delay = manager.capping2.getPingFailureInterval()

            val request = manager.apiService.fetchPrimary()

            if (request.isSuccess()) {
                val obj = (request as ApiResult.Success).value() as j
                val pause = obj.get("pause")

                if (pause?.asBoolean == true) {
                    manager.handleBlockResponse(obj)
                    return
                }

                manager.setState(CappingState.Ping)
                delay = attempts
            } else {
                (request as ApiResult.Failure).error().toString()
                reportError(manager, request.error() as CappingError)
                manager.setState(CappingState.Ping)
            }

            manager.schedulePing(delay)
        }

        /**
         * Only in Hello or Ping does it fire fetchTertiary, without waiting for the result, before
         * resetting to Idle.
         */
        fun retryIfNeeded(manager: CappingManager) {
            if (manager.retryCount != 0) return

            when (manager.state) {
                is CappingState.Hello, is CappingState.Ping -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        manager.apiService.fetchTertiary()
                    }
                }
                else -> {}
            }

            manager.reset()
        }

        /**
         * Listeners get the description text, not the code, on the main thread.
         */
        fun reportError(manager: CappingManager, error: CappingError) {
            CoroutineScope(Dispatchers.Main).launch {
                manager.operationFailedListeners.forEach { it.get()?.onOperationFailed(error.description()) }
            }
        }

        fun printException(manager: CappingManager, exception: Exception) { exception.printStackTrace() }
        fun logError(manager: CappingManager, message: String) {}

        suspend fun checkBlockAsync(manager: CappingManager) = manager.checkBlock()
    }
}
