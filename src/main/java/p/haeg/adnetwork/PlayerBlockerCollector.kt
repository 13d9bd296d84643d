/*
 * Calls blockFunction with the latest player data once a non-empty array of block reasons is
 * present, by combining two state flows fed from event-bus events. Construction registers both
 * subscribers and launches the collector in the player's coroutine scope. release cancels the
 * collector and unregisters the subscribers.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdBlockReason
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal class PlayerBlockerCollector(
	private val eventBus: EventBus,
	private val playerParams: PlayerParams,
	private val blockFunction: (Any?) -> Unit
) {
	private val playerData = MutableStateFlow<Any?>(null)
	private val blockedReasons = MutableStateFlow<Array<AdBlockReason>?>(null)
	private var job: Job? = null
	private val subscribers = mutableListOf<EventBusParams<*>>()

	init {
		registerEvents()
		startFlowCollector()
	}

	private fun registerEvents() {
		subscribers.add(EventBusParams(AdEventType.ON_AD_PLAYER_DATA_READY, ::onPlayerDataReady))
		subscribers.add(EventBusParams(AdEventType.ON_AD_BLOCKED, ::onAdBlocked))

		eventBus.registerAll(subscribers)
	}

	private fun startFlowCollector() {
		// Both flows start at null, so combine emits at once with nothing to block. It runs again
		// on each later change, so new player data that arrives after a block calls blockFunction
		// again.
		job = playerData.combine(
			blockedReasons,
		) { playerData, array ->
			array?.let {
				// Null or empty reasons do nothing; a non-empty array calls blockFunction even
				// while playerData is still null.
				if (it.isNotEmpty()) {
					blockFunction(playerData)
				}
			}
			array
		}.launchIn(playerParams.coroutineScope)
	}

	fun release() {
		job?.cancel()
		job = null

		eventBus.unregisterAll(subscribers)
		subscribers.clear()
	}

	private fun onPlayerDataReady(playerData: Any?) {
		this.playerData.value = playerData
	}

	private fun onAdBlocked(adBlockReasons: Array<AdBlockReason>?) {
		blockedReasons.value = adBlockReasons
	}

}
