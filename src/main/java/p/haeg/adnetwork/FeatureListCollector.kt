/*
 * Collects the names of features that have reported done. Once that list is at least as long as
 * the controller's feature list, it cancels its own scope, posts ON_ALL_FEATURES_DONE with true,
 * and ends the controller's collection.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class FeatureListCollector(private val featuresController: FeaturesController, private val scope: CoroutineScope) :
    FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        onFeaturesEmitted(value)
    }

    fun onFeaturesEmitted(value: List<String>) {
        // After release, features is null, so emitted lists are ignored.
        featuresController.features?.let { features ->
            if (value.size >= features.size) {
                scope.cancel()
                featuresController.featuresParams?.eventBus?.post(AdEventType.ON_ALL_FEATURES_DONE, true)
                featuresController.cancelCollection()
            }
        }
    }
}
