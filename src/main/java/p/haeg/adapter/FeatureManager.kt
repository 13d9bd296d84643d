/*
 * Builds and runs the features for one ad. init adds up to five features; each is skipped when its
 * create returns null. The lambda passed to each create appends that feature's class name to
 * featureNames. startFlows then fills each feature's events and registers them on the event bus.
 * Finally a main-scope coroutine feeds featureNames into FeatureListCollector, which stops
 * collecting once the name count reaches the feature count. release reverses this: it cancels the
 * job, unregisters and stops every feature, and drops the params.
 */
package p.haeg.adapter

import p.haeg.adnetwork.ScopeProvider

import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAdFlow
import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdFlow
import com.mibefen.sdk.engine.features.ltv.LtvAdFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FeatureManager(featuresParams: AdNetworkParams) {

    private var featureJob: Job? = null
    /**
     * Nullable because release sets it to null, and each add method quietly does nothing
     * afterwards.
     */
    private var features: AdNetworkParams? = featuresParams

    /**
     * Set to null by release, so every access goes through a null-safe call.
     */
    var featureList: ArrayList<BaseAdFeature>? = arrayListOf()
    /**
     * Counted against featureList by FeatureListCollector. A name added twice counts twice toward
     * that total.
     */
    val featureNames: MutableStateFlow<List<String>> = MutableStateFlow(arrayListOf())

    init {
        addAbNormalFlow()
        addLtvFlow()
        addCqFlow()
        addFormatFlow()
        addClickThresholdFlow()
        // Called only after every add, so each created feature is registered. A feature added
        // later would not be.
        startFlows()
        startFinishInfoCollection()
    }

    fun addFeatureName(featureName: String) {
        // Assigning a new list with the extra element changes the StateFlow value, so collectors
        // see the longer list.
        featureNames.value = featureNames.value + featureName
    }

    /**
     * Acts only on the first FullscreenAdTimeLimit in the list. Returns null when there is none.
     */
    fun resumeKCs(): Unit? = getFirstFeatureOfKc()?.startForceCloseTimer()

    private fun startFinishInfoCollection() {
        featureJob = ScopeProvider.createMainScope().launch {
            featureNames.collect(FeatureListCollector(this@FeatureManager, this))
        }
    }

    private fun getFirstFeatureOfKc(): FullscreenAdTimeLimit? =
        featureList?.filterIsInstance<FullscreenAdTimeLimit>()?.getOrNull(0)

    private fun getFirstCqFeature(): CqFeature? =
        featureList?.filterIsInstance<CqFeature>()?.getOrNull(0)

    fun getParams(): AdNetworkParams? = features
    /**
     * True only when addFormatFlow added a time-limit feature, which happens only for REWARDED or
     * INTERSTITIAL formats.
     */
    fun hasFeature(): Boolean = getFirstFeatureOfKc() != null

    fun release() {
        cancelJob()
        // Events are unregistered before getEventsData is cleared, since unregisterAll needs that
        // data to know what to remove.
        featureList?.forEach { baseFeature ->
            features?.eventBus?.unregisterAll(baseFeature.getEventsData())
            baseFeature.getEventsData().clear()
            baseFeature.stop()
        }
        featureList?.clear()
        featureList = null
        features?.release()
        features = null
    }

    private fun addAbNormalFlow() {
        features?.let { features ->
            AbNormalAdFlow(features.adFormat).create {
                addFeatureName(AbNormalAdFlow::class.java.simpleName)
            }?.let {
                featureList?.add(it)
            }
        }
    }


    private fun addClickThresholdFlow() {
        features?.let { feat ->
            ClickThresholdFlow(
                eventBus = feat.eventBus,
                adUnitId = feat.adUnitId,
                adNetworkDetails = feat.details,
                context = feat.context,
                adFormat = feat.adFormat,
                activityNames = feat.activityNames,
                mediatedAdSdk = feat.adSdk,
            ).create {
                addFeatureName(ClickThresholdFlow::class.java.simpleName)
            }?.let {
                featureList?.add(it)
            }
        }
    }


    private fun startFlows() {
        featureList?.forEach { baseFeature ->
            baseFeature.fillEventsData()
            baseFeature.monitorFilters()
            features?.eventBus?.registerAll(baseFeature.getEventsData())
        }
    }

    private fun addFormatFlow() {
        features?.let { feat ->
            when (feat.adFormat) {
                // Only the rewarded variant receives flowParams, which is the player flow built by
                // the adapter's companion.
                AdFormat.REWARDED -> RewardedTimeLimit(
                    feat.eventBus, feat.adUnitId,
                    feat.details, feat.context,
                    feat.activityNames, feat.flowParams, feat.adSdk
                )

                AdFormat.INTERSTITIAL -> InterstitialAdTimeLimit(
                    feat.eventBus, feat.adUnitId,
                    feat.details, feat.context, feat.activityNames, feat.adSdk
                )

                else -> null
            }?.create {
                // Both format variants record the same FullscreenAdTimeLimit name, so the format
                // feature counts once.
                addFeatureName(FullscreenAdTimeLimit::class.java.simpleName)
            }?.let {
                featureList?.add(it)
            }
        }
    }


    private fun addLtvFlow() {
        // Runs even when features is null and passes a null format in that case.
        LtvAdFlow(features?.adFormat).create {
            addFeatureName(LtvAdFlow::class.java.simpleName)
        }?.let {
            featureList?.add(it)
        }
    }

    private fun addCqFlow() {
        features?.let { feat ->
            CqFeature(feat.adUnitId, feat.eventBus, feat.lifecycleOptions).create {
                addFeatureName(CqFeature::class.java.simpleName)
            }?.let {
                featureList?.add(it)
            }
        }
    }

    fun stopCqFlow(): Unit? = getFirstCqFeature()?.stop()

    fun cancelJob() {
        featureJob?.cancel()
        featureJob = null
    }
}
