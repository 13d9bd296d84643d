package p.haeg.adapter

import p.haeg.adnetwork.AdEventType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

class RevenueSyncer (scope: CoroutineScope, bus: BidResponseData) {

    private var syncJob: Job? = null
    private var coroutineScope: CoroutineScope? = null
    private var eventBus: BidResponseData? = null

    /**
     * tryEmit never suspends here. With one buffer slot and DROP_OLDEST, only the newest unread
     * value is kept. Values emitted while no collector is subscribed are lost.
     */
    private val createdFlow = MutableSharedFlow<Boolean>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val revenueFlow = MutableSharedFlow<JSONObject>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        coroutineScope = scope
        eventBus = bus
        startListening()
    }

    fun stop() {
        syncJob?.cancel()
        syncJob = null
        eventBus = null
        coroutineScope = null
    }

    fun startListening() {
        syncJob = coroutineScope?.launch {
            while (isActive) {
                // combine waits for a value from each flow, and first() then cancels the
                // collection. Each pass therefore needs a new created value and a new revenue
                // value after resubscribing. The revenue is posted only when the created value
                // is true.
                val (created, revenue) = createdFlow.combine(revenueFlow) { created, rev -> created to rev }.first()
                // Stops before posting if stop() cancelled the job while it was waiting.
                ensureActive()
                if (created) eventBus?.post(AdEventType.ON_REVENUE_EXTRACTED, revenue)
            }
        }
    }

    fun setCreated(created: Boolean) {
        createdFlow.tryEmit(created)
    }

    fun emitRevenue(revenue: JSONObject) {
        revenueFlow.tryEmit(revenue)
    }
}
