/*
 * Stamps an ad's load time into a FeatureData object and posts it on the event bus as
 * ON_FEATURE_DATA_PREPARED when prepareAction runs. Both event handlers are registered at
 * construction. releaseResources nulls the data, so later loads and publishes do nothing.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.features.ltv.FeatureData

class AdEventTracker(private var eventBus: EventBus?) : EventActionHandler() {

    private var eventData: FeatureData? = FeatureData()
    init {
        fillEventsData()
    }


    private fun publishFeatureData() {
        eventData?.let { event ->
            eventBus?.post(AdEventType.ON_FEATURE_DATA_PREPARED, event)
        }
    }

    override fun fillEventsData() {
        eventsData.apply {
            add(
                    EventBusParams(
                            AdEventType.ON_AD_LOADED,
                            ::onAdLoaded
                    )
            )

            add(
                    EventBusParams(
                            AdEventType.ON_AD_DISPLAYED,
                            ::onAdDisplayed
                    )
            )
        }
    }

    private fun onAdDisplayed(data: Any?) {
        performAction<Unit>()
    }

    private fun onAdLoaded(data: Any?) {
        // Only the latest load counts: a second ON_AD_LOADED overwrites loadedTs.
        eventData?.apply {
            this.loadedTs = System.currentTimeMillis()
        }
    }

    override fun <T> prepareAction(data: Any?, onResult: ((T?) -> Unit)?) {
        publishFeatureData()
    }

    override fun releaseResources() {
        // Unregistering must come before eventsData is cleared, because the bus is given that list
        // to find the handlers to drop.
        eventBus?.unregisterAll(eventsData)
        eventsData.clear()
        eventData?.clear()
        eventData = null
        finish()
    }

    override fun stop() {
        releaseResources()
    }

}
