/*
 * Watches the list of finished feature names. Once the list is as long as the manager's feature
 * list, it cancels its own scope, posts ON_ALL_FEATURES_DONE and cancels the manager's job.
 */
package p.haeg.adapter

import p.haeg.adnetwork.AdEventType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class FeatureListCollector(
    private val outerFeatures: FeatureManager,
    private val flowScope: CoroutineScope
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        // After FeatureManager.release sets featureList to null, emissions are ignored.
        val featureSize = outerFeatures.featureList?.size ?: return
        if (value.size >= featureSize) {
            // In case all flows worked their jobs, cancel flow scope
            flowScope.cancel()
            outerFeatures.getParams()?.eventBus?.post(AdEventType.ON_ALL_FEATURES_DONE, true)
            outerFeatures.cancelJob()
        }
    }
}
