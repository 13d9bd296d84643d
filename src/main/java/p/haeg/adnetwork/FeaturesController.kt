/*
 * Builds each feature from FeaturesParams in a fixed order and keeps the handlers that were
 * created in features. It registers their event data on the event bus and tracks completion
 * through featureListFlow. Each feature's create callback appends its class simple name to the
 * flow. A collector launched in ScopeProvider.scope compares that list with features and fires the
 * all-done event once it catches up. release cancels collection, unregisters and stops each
 * feature, and nulls both the list and the params, so later lookups return null.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAdFlow
import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdFlow
import com.mibefen.sdk.engine.features.ltv.LtvAdFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Creates the features of an ad and posts [AdEventType.ON_ALL_FEATURES_DONE]
 * once every feature has reported itself done.
 *
 * @param featuresParams The parameters the features are created from.
 */
class FeaturesController(
    featuresParams: FeaturesParams?
) {
    var featuresParams: FeaturesParams? = featuresParams
        private set
    internal var features: MutableList<EventActionHandler>? = mutableListOf()
    /**
     * A StateFlow holds only its latest list, so a collector that starts late or misses
     * intermediate values still sees every name added so far.
     */
    private val featureListFlow: MutableStateFlow<List<String>> = MutableStateFlow(ArrayList())
    private var featureJob: Job? = null

    init {
        addAbNormalFlow()
        addLtvFlow()
        addCqFlow()
        addFormatFlow()
        addClickThresholdFlow()
        // This runs after all the add calls, so the event data of every feature created here is
        // registered.
        fillAndMonitorFeatures()
        // Collection starts last. Because the flow keeps its latest value, names added during the
        // add calls above are still counted.
        startFeatureCollection()
    }

    private fun addFeature(feature: String) {
        // A new list is built instead of mutating the old one, so the StateFlow sees an unequal
        // value and emits it.
        featureListFlow.value = featureListFlow.value + feature
    }

    fun startFeatureCollection() {
        // The launched coroutine's own scope is handed to the collector, which cancels that scope
        // once all features are done.
        featureJob = ScopeProvider.scope.launch {
            featureListFlow.collect(FeatureListCollector(this@FeaturesController, this))
        }
    }

    internal fun cancelCollection() {
        featureJob?.cancel()
        featureJob = null
    }

    fun stopFirstFeature(): Unit? {
        // This starts the force-close timer of the first FullscreenAdTimeLimit. It returns null
        // when there is none or after release.
        return findFirstKcFeature()?.startForceCloseTimer()
    }

    fun stopCqFeature(): Unit? {
        return findFirstCqFeature()?.stop()
    }

    fun findFirstCqFeature(): PlayerMuterEvents? {
        // getOrNull(0) returns null for no match instead of throwing.
        return features?.filterIsInstance<PlayerMuterEvents>()?.getOrNull(0)
    }

    internal fun findFirstKcFeature(): FullscreenAdTimeLimit? {
        return features?.filterIsInstance<FullscreenAdTimeLimit>()?.getOrNull(0)
    }

    fun hasFeatureOfType(): Boolean {
        return findFirstKcFeature() != null
    }

    fun release() {
        cancelCollection()
        features?.forEach {
            // Each feature's event data is unregistered from the bus before it is cleared,
            // matching what fillAndMonitorFeatures registered.
            featuresParams?.eventBus?.unregisterAll(it.eventsData)
            it.eventsData.clear()
            it.stop()
        }
        features?.clear()
        features = null
        featuresParams?.release()
        featuresParams = null
    }

    fun addClickThresholdFlow() {
        featuresParams?.apply {
            ClickThresholdFlow(
                eventBus,
                coroutineScope,
                mediationSdk,
                adSdk,
                presentationAdFormat,
                displayActivityClassNameList,
                getForegroundClosableObject
            ).create {
                // The callback records completion by name. The handler returned by create, if not
                // null, joins features.
                addFeature(ClickThresholdFlow::class.java.simpleName)
            }?.let { features?.add(it) }
        }
    }

    fun addAbNormalFlow() {
        featuresParams?.apply {
            AbNormalAdFlow(presentationAdFormat).create {
                addFeature(AbNormalAdFlow::class.java.simpleName)
            }?.let { features?.add(it) }
        }
    }

    fun fillAndMonitorFeatures() {
        features?.forEach {
            it.fillEventsData()
            it.monitorFilters()
            featuresParams?.eventBus?.registerAll(it.eventsData)
        }
    }

    fun addFormatFlow() {
        featuresParams?.apply {
            // Only INTERSTITIAL and REWARDED get a time-limit feature; other formats leave apply
            // without adding one. Both record the name FullscreenAdTimeLimit, whichever class was
            // built.
            when (presentationAdFormat) {
                AdFormat.INTERSTITIAL ->
                    InterstitialAdController(
                        eventBus, coroutineScope, mediationSdk, adSdk,
                        displayActivityClassNameList, getForegroundClosableObject
                    )

                AdFormat.REWARDED -> p.haeg.adapter.RewardedAdTimeLimit(
                    eventBus, coroutineScope, mediationSdk, adSdk,
                    displayActivityClassNameList, adUnitId, getForegroundClosableObject
                )

                else -> return@apply

            }.create { addFeature(FullscreenAdTimeLimit::class.java.simpleName) }?.let { features?.add(it) }
        }
    }

    fun addLtvFlow() {
        // Unlike the other add methods, this runs even when featuresParams is null, passing a null
        // format.
        LtvAdFlow(featuresParams?.presentationAdFormat).create {
            addFeature(LtvAdFlow::class.java.simpleName)
        }?.let { features?.add(it) }
    }

    fun addCqFlow() {
        featuresParams?.apply {
            PlayerMuterEvents(coroutineScope, eventBus, playerMuter).create {
                addFeature(PlayerMuterEvents::class.java.simpleName)
            }?.let { features?.add(it) }
        }
    }
}
