package com.mibefen.sdk.engine.features.abnormalads

import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adnetwork.AdEventType
import p.haeg.adnetwork.EventActionHandler
import p.haeg.adnetwork.EventBusParams

/**
 * The abnormal-ad feature of an ad: it follows the ad from its display to its close or block and is done then;
 * an ad that closes without having been displayed is counted as abnormal.
 */
class AbNormalAdFlow(private val adFormat: AdFormat?) : EventActionHandler() {
    private var displayed = false
    var abnormal = false
        private set

    override fun create(onDoneCallback: () -> Unit): EventActionHandler? = super.create(onDoneCallback)

    override fun fillEventsData() {
        eventsData.add(EventBusParams<Any>(AdEventType.ON_AD_DISPLAYED) { displayed = true })
        eventsData.add(EventBusParams<Any>(AdEventType.ON_AD_CLOSED) {
            abnormal = !displayed
            stop()
        })
        eventsData.add(EventBusParams<Any>(AdEventType.ON_AD_BLOCKED) { stop() })
    }

    override fun <T> prepareAction(data: Any?, onResult: ((T?) -> Unit)?) {
        onResult?.invoke(null)
    }

    override fun releaseResources() {
        finish()
    }

    override fun stop() {
        releaseResources()
    }
}
