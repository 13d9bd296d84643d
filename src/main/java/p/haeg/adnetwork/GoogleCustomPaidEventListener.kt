package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class GoogleCustomPaidEventListener(
    private var getListener: (() -> t2.PaidEventListener?)?,
    private var setListener: ((t2.PaidEventListener?) -> Unit)?,
    private val coroutineScope: CoroutineScope?,
    private var eventBus: EventBus?,
    private var adNetworkAndRevenueSyncer: AdNetworkAndRevenueSyncer? = null,
) : t2.PaidEventListener {

    private var paidEventListener: t2.PaidEventListener? = getListener?.invoke()

    init {
        setListener?.invoke(this)
    }

    override fun onPaidEvent(event: t2.PaidEventInfo) {
        Json {
            val revenueAsJson = JSONObject().apply {
                // Revenue comes in micros; 1_500_000 becomes 1.5.
                put("revenue", event.revenue / 1000000.0)
                put("currency", event.currency)
                put("precision", event.precision.toString())
            }
            // The syncer takes precedence, and the event bus is used only without one.
            if (adNetworkAndRevenueSyncer != null) {
                adNetworkAndRevenueSyncer?.emitRevenue(revenueAsJson)
            } else {
                eventBus?.post(EventType.ON_REVENUE_EXTRACTED, revenueAsJson)
            }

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

    fun release() {
        getListener = null
        setListener = null
        paidEventListener = null
        eventBus = null
        adNetworkAndRevenueSyncer?.stopListening()
        adNetworkAndRevenueSyncer = null
    }

    fun notifyCreated(created: Boolean) {
        adNetworkAndRevenueSyncer?.emitNetworkState(created)
    }
}
