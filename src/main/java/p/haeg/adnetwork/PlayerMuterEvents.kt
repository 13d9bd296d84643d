/*
 * Waits for two inputs, the ad's params and the info of a player that starts unmuted, and then
 * sends one report. Player data arriving on the event bus is handed to the player muter, which
 * calls back with player info. Unmuted info goes into one state flow and params go into another. A
 * single coroutine combines the two flows, copies the player's video URL into the params when it
 * has a usable scheme, and reports on the IO dispatcher. Blocking, closing, a muted start, missing
 * data, a finished report or an exception all end in stop, which releases the muter, the flows and
 * the event bus.
 */
package p.haeg.adnetwork

import android.net.Uri
import p.haeg.adapter.PlayerInfo
import com.mibefen.sdk.engine.AdBlockReason
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PlayerMuterEvents(
    private val scope: CoroutineScope,
    private var eventBus: EventBus?,
    private var playerMuter: AdLifecycleObserver?
) : EventActionHandler() {

    /**
     * Holds the one collecting coroutine. While it is active, collectDataFromFlows returns early,
     * so repeated player callbacks do not start a second report.
     */
    private var collectJob: Job? = null

    /**
     * Becomes null on release, so onParamsReady calls after stop are dropped through the safe
     * call.
     */
    private var paramsFlow: MutableStateFlow<AdParams?>? = MutableStateFlow(null)
    /**
     * Filled at most once through compareAndSet(null, ...), so the first unmuted player info is
     * kept and later ones are ignored.
     */
    private var playerInfoFlow: MutableStateFlow<PlayerInfo?>? = MutableStateFlow(null)

    /**
     * Any uncaught exception in the collecting coroutine is logged, and the whole handler is then
     * torn down.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        p.haeg.adapter.AdLogger.logException(exception)
        stop()
    }

    // Waits until both the params and the unmuted player's info are known, then reports them.
    private fun collectDataFromFlows() {
        // Null flows mean releaseResources has already run, so the handler stops again instead of
        // collecting.
        if (playerInfoFlow == null || paramsFlow == null) {
            stop()
            return
        }
        if (collectJob?.isActive == true) {
            return
        }
        // Keeps the caller scope's context, so cancelling that scope also cancels collection, and
        // adds the handler for exceptions.
        collectJob = CoroutineScope(scope.coroutineContext + exceptionHandler).launch {
            val currentPlayerInfoFlow = playerInfoFlow ?: return@launch
            // Throws CancellationException if stop has already cancelled collectJob, so a released
            // handler sends nothing.
            collectJob?.ensureActive()
            val dataPair = paramsFlow?.let { currentParamsFlow ->
                combine(currentParamsFlow, currentPlayerInfoFlow) { params, playerInfo ->
                    collectJob?.ensureActive()
                    // combine emits on every change, and filterNotNull drops half-filled pairs.
                    // For example, params set first give (params, null), which is dropped. When
                    // player info arrives, the full pair is emitted, and first() takes it and ends
                    // the combine.
                    if (params != null && playerInfo != null) params to playerInfo else null
                }.filterNotNull().first()
            }
            runSafely {
                dataPair?.let { (params, playerInfo) ->
                    if (isVideoUrlValid(playerInfo.videoUrl)) {
                        // An invalid or null player URL leaves the params' own videoUrl unchanged.
                        params.videoUrl = playerInfo.videoUrl
                    }
                    // Checked again just before sending, so a stop that happened while the flows
                    // were being combined suppresses the report.
                    collectJob?.ensureActive()
                    sendReport(params)
                }
            }
        }
    }

    override fun create(onDoneCallback: VoidAction): EventActionHandler? {
        // Returns this only when all three conditions hold: the SDK manager is not initialized,
        // the player is supported and a muter exists. A null return means the handler is not set
        // up at all.
        if (!AdSdkManager.isInitialized() && PlayerSupport.isSupported() && playerMuter != null) {
            super.create(onDoneCallback)
            return this
        }
        return null
    }

    override fun fillEventsData() {
        eventsData.add(EventBusParams(
            AdEventType.ON_AD_PLAYER_DATA_READY,
            ::onPlayerDataReady
        ))
        eventsData.add(EventBusParams(
            AdEventType.ON_PARAMS_READY,
            ::onParamsReady
        ))
        eventsData.add(EventBusParams(
            AdEventType.ON_AD_BLOCKED,
            ::onAdBlocked
        ))
        eventsData.add(EventBusParams(
            AdEventType.ON_AD_CLOSED,
            ::onAdClosed
        ))
    }

    private fun onPlayerDataReady(ad: Any?) {
        // prepareAction below is the override that sends the ad to handleAd.
        performAction<Unit>(ad)
    }

    fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        stop()
    }

    fun onAdClosed(any: Any?) {
        stop()
    }

    fun onParamsReady(params: AdParams?) {
        paramsFlow?.value = params
    }

    override fun <T> prepareAction(data: Any?, onResult: ((T?) -> Unit)?) {
        handleAd(data)
    }

    override fun releaseResources() {
        // The job is cancelled before the flows are nulled, so the coroutine stops at its next
        // ensureActive check instead of reading state that has been cleared. finish() runs last.
        collectJob?.cancel()
        collectJob = null
        playerMuter?.release()
        playerMuter = null
        paramsFlow = null
        playerInfoFlow = null
        eventBus = null
        finish()
    }

    override fun stop() {
        releaseResources()
    }

    fun getEventBus() = eventBus

    // Observes the ad's player and starts collecting once the player is unmuted.
    fun handleAd(ad: Any?) {
        if (ad == null) {
            stop()
            return
        }
        playerMuter?.observe(ad, object : PlayerCallback {
            override fun onPlayerInfo(playerInfo: PlayerInfo?) {
                if (playerInfo == null) {
                    stop()
                    return
                }
                // The duration is posted before the unmuted check, so it is also posted for
                // players that start muted.
                getEventBus()?.post(AdEventType.ON_PLAYER_DURATION_READY, playerInfo.duration)
                if (playerInfo.initialPlaybackState == p.haeg.adapter.PlaybackState.UnMuted) {
                    playerInfoFlow?.compareAndSet(null, playerInfo)
                    collectDataFromFlows()
                } else {
                    stop()
                }
            }
        }) ?: run {
            // A null result from observe, or a muter that is already null, ends the handler.
            stop()
        }
    }

    fun sendReport(params: AdParams) {
        // Launched on scope rather than inside collectJob, so the stop that follows (which cancels
        // collectJob) does not cut the report short. stop runs only after reportData returns.
        scope.launch(Dispatchers.IO) {
            reportData(ParamsReport(params))
            stop()
        }
    }

    fun isVideoUrlValid(videoUrl: String?): Boolean {
        // A null value fails, as does a value with no scheme or a blank one, such as a bare path.
        // A value with scheme "file" also fails. A value with scheme "https" passes.
        return videoUrl != null &&
                Uri.parse(videoUrl).scheme.let { it != null && !it.isBlank() && it != "file" }
    }

}
