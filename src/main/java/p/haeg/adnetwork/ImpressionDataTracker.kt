/*
 * Turns LevelPlay impression callbacks into revenue events on an EventBus. Each registerAndGet
 * builds a tracker, adds a new listener to LevelPlay and records it in a queue shared by all
 * trackers. When a tracker's scope Job completes, every queued listener is removed, including
 * those added by other trackers. Revenue JSON is posted only while no revenueProvider is set in
 * the registry.
 */
package p.haeg.adnetwork

import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject
import java.util.concurrent.ConcurrentLinkedQueue

class ImpressionDataTracker(scope: CoroutineScope?) {

    companion object {
        /**
         * Created on first access; the lock-free queue lets listeners be added from any thread
         * while another thread clears it.
         */
        private val listenersLazy = lazy {
            ConcurrentLinkedQueue<LevelPlayImpressionDataListener>()
        }
        private val listeners: ConcurrentLinkedQueue<LevelPlayImpressionDataListener> by listenersLazy

        fun registerAndGet(scope: CoroutineScope?, eventBus: EventBus?) {
            ImpressionDataTracker(scope).registerAndGet(eventBus)
        }

        /**
         * Locks on the companion object and removes every listener registered through any tracker,
         * not just one scope's.
         */
        @Synchronized
        fun clearListeners() {
            runSafely {
                listeners.forEach {
                    LevelPlay.removeImpressionDataListener(it)
                }
                listeners.clear()
            }
        }
    }

    init {
        // Unregister all listeners once the scope's job completes
        scope?.coroutineContext?.get(Job)?.invokeOnCompletion { clearListeners() }
    }

    private fun registerAndGet(eventBus: EventBus?) = runSafely {
        val listener = object : LevelPlayImpressionDataListener {
            override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
                extractRevenueAsync(impressionData, eventBus)
            }
        }
        LevelPlay.addImpressionDataListener(listener)
        listeners.add(listener)
    }

    private fun extractRevenueAsync(
        impressionData: LevelPlayImpressionData?,
        eventBus: EventBus?
    ) = runSafely {
        // When a revenueProvider is set, impressions are ignored and nothing is posted.
        if (AdNetworkProtocolRegistry.revenueProvider == null) {
            impressionData?.allData?.let { allData ->
                val json = JSONObject().apply {
                    // Uses "USD" when the impression data carries no currency.
                    put("currency", allData.optString("currency", "USD"))
                    put("revenue", allData.optDouble("revenue"))
                    put("precision", allData.optString("precision"))
                    // optDouble yields NaN for a missing or non-numeric value, so lifetimeRevenue
                    // is left out of the JSON in that case.
                    allData.optDouble("lifetimeRevenue").takeIf { !it.isNaN() }?.let { put("lifetimeRevenue", it) }
                }
                eventBus?.post(AdEventType.ON_REVENUE_EXTRACTED, json)
            }
        }
    }
}
