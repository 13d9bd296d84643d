/*
 * Wraps the paid-event callback read through getter and installs itself through setter on
 * construction. Each paid event becomes a JSON of revenue, currency and precision, which goes to
 * the syncer or to the bus. The event is then forwarded to the wrapped callback on the main
 * dispatcher. Without a syncer, once that forward completes, the wrapped callback is put back and
 * all references are dropped.
 */
package p.haeg.adapter

import p.haeg.adnetwork.AdEventType

import ads.PaidEventCallback
import ads.PaidValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class GoogleCustomPaidEventListener(
    private var getter: (() -> PaidEventCallback?)?,
    private var setter: ((PaidEventCallback?) -> Unit)?,
    private val coroutineScope: CoroutineScope?,
    private var bus: BidResponseData?,
    private var syner: RevenueSyncer? = null,
) : PaidEventCallback {
    private var listener: PaidEventCallback? = getter?.invoke()

    init {
        setter?.invoke(this)
    }

    override fun onPaidEvent(adValue: PaidValue) {
        BiddingHelper.execute {
            val bidResponseData = JSONObject()
            // Converts micros to currency units, so 1500000 becomes 1.5.
            bidResponseData.put("revenue", adValue.valueMicros / 1_000_000.0)
            bidResponseData.put("currency", adValue.currencyCode)
            bidResponseData.put("precision", adValue.precisionType.toString())

            // The bus is posted only when syner is null or emitRevenue returns null.
            syner?.emitRevenue(bidResponseData) ?: bus?.post(
                AdEventType.ON_REVENUE_EXTRACTED,
                bidResponseData
            )

            // With no coroutineScope, the event is not forwarded and the wrapped callback is not
            // restored.
            coroutineScope?.launch(Dispatchers.Main) {
                listener?.onPaidEvent(adValue)
            }
                ?.invokeOnCompletion {
                    if (syner == null) {
                        setter?.invoke(listener)
                        clearReferences()
                    }
                }
        }
    }

    /**
     * Stops the syncer and drops every reference, so later events reach no bus, syncer or wrapped
     * callback.
     */
    fun clearReferences() {
        getter = null
        setter = null
        listener = null
        bus = null
        syner?.stop()
        syner = null
    }

    fun notifyCreated(isCreated: Boolean) {
        syner?.setCreated(isCreated)
    }
}
