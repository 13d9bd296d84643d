/*
 * Puts itself in place of a Google OnPaidEventListener, keeping the listener the getter returned
 * at construction. Each paid event becomes a revenue JSON. That JSON goes to the syncer if there
 * is one, and otherwise to the event bus. The event is then forwarded to the kept listener on the
 * main thread. Without a syncer, once forwarding finishes it puts the kept listener back and
 * releases itself.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class GoogleCustomPaidEventListener(
    private var getListener: (() -> com.google.android.gms.ads.OnPaidEventListener?)?,
    private var setListener: ((com.google.android.gms.ads.OnPaidEventListener?) -> Unit)?,
    private val coroutineScope: CoroutineScope?,
    private var eventBus: EventBus?,
    private var adNetworkAndRevenueSyncer: AdNetworkAndRevenueSyncer? = null,
) : com.google.android.gms.ads.OnPaidEventListener {

    private var paidEventListener: com.google.android.gms.ads.OnPaidEventListener? = getListener?.invoke()

    init {
        setListener?.invoke(this)
    }

    override fun onPaidEvent(event: com.google.android.gms.ads.AdValue) {
        // Any exception while building or sending the revenue is caught and dropped.
        runCatching {
            val revenueAsJson = JSONObject().apply {
                // Micros become units: 1_500_000 gives 1.5.
                put("revenue", event.valueMicros / 1000000.0)
                put("currency", event.currencyCode)
                put("precision", event.precisionType.toString())
            }
            if (adNetworkAndRevenueSyncer != null) {
                adNetworkAndRevenueSyncer?.emitRevenue(revenueAsJson)
            } else {
                eventBus?.post(AdEventType.ON_REVENUE_EXTRACTED, revenueAsJson)
            }

            // With a null scope there is no forwarding, and the old listener is not put back.
            coroutineScope?.launch(Dispatchers.Main) {
                paidEventListener?.onPaidEvent(event)
            }?.invokeOnCompletion {
                if (adNetworkAndRevenueSyncer == null) {
                    setListener?.invoke(paidEventListener)
                    release()
                }
            }
        }
    }

    /**
     * After release, later events still build JSON but have nowhere to send it.
     */
    fun release() {
        getListener = null
        setListener = null
        paidEventListener = null
        eventBus = null
        adNetworkAndRevenueSyncer?.stopListening()
        adNetworkAndRevenueSyncer = null
    }

    fun notifyCreated(created: Boolean) {
        // The created flag only reaches the syncer, and is ignored without one.
        adNetworkAndRevenueSyncer?.emitNetworkState(created)
    }
}
