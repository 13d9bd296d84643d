/*
 * Pairs two signals and posts ON_REVENUE_EXTRACTED on the event bus: whether a network was
 * created, and a JSON revenue payload. Callers push values through emitNetworkState and
 * emitRevenue. A coroutine in the given scope waits until both have arrived, then posts the JSON
 * only if the flag was true. stopListening cancels the coroutine and drops the scope and bus, so
 * later calls to startListening launch nothing.
 */
package p.haeg.adnetwork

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

class AdNetworkAndRevenueSyncer(coroutineScope: CoroutineScope?, eventBus: EventBus?) {

    private var job: Job? = null
    private var coroutineScope: CoroutineScope? = coroutineScope
    private var eventBus: EventBus? = eventBus
    /**
     * Holds the Boolean from emitNetworkState, while networkFlow holds the JSON from emitRevenue.
     * With no replay, a value emitted while no round is subscribed is lost, and with one buffer
     * slot and DROP_OLDEST, tryEmit never suspends or fails.
     */
    private val revenueFlow = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val networkFlow = MutableSharedFlow<JSONObject>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        startListening()
    }

    fun stopListening() {
        job?.cancel()
        job = null
        eventBus = null
        coroutineScope = null
    }

    fun startListening() {
        // With a null scope, no coroutine is launched and job stays null, so the constructor's
        // call to start listening has no effect.
        job = coroutineScope?.launch {
            while (isActive) {
                // Each round waits for one value from each flow, then subscribes afresh. The JSON
                // side of the pair is posted only when the network was created.
                val (isNetworkCreated, data) = combine(
                    revenueFlow,
                    networkFlow
                ) { networkCreated, revenue ->
                    Pair(networkCreated, revenue)
                }.first()
                // If the job was cancelled while the pair was being awaited, this throws, so
                // nothing is posted after cancellation.
                this.ensureActive()
                if (isNetworkCreated) eventBus?.post(AdEventType.ON_REVENUE_EXTRACTED, data)
            }
        }
    }

    fun emitNetworkState(isNetworkCreated: Boolean) {
        // For example, emitNetworkState(true) followed by emitRevenue(json) posts json once; if
        // false is emitted instead, the JSON is consumed without being posted.
        revenueFlow.tryEmit(isNetworkCreated)
    }

    fun emitRevenue(revenue: JSONObject) {
        networkFlow.tryEmit(revenue)
    }

}
