/*
 * Keeps one lifetime-value record for a single ad and saves it to AdDataStore as ad events arrive.
 * create builds the record only when LTV is enabled, and fillEventsData subscribes the handlers to
 * bus events. Each handler runs under the object lock, changes the shared ltvAd, then calls
 * performAction. prepareAction answers that by saving a snapshot on a one-thread dispatcher, so
 * saves land in call order. Closing, blocking or releasing the ad ends the flow with finish.
 */
package com.mibefen.sdk.engine.features.ltv

import p.haeg.adnetwork.ScopeProvider

import p.haeg.adnetwork.AdEventType

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.adformat.AdFormat

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

import org.json.JSONObject

import p.haeg.adapter.AdDataPlaceholder
import p.haeg.adnetwork.AdFilterData
import p.haeg.adnetwork.AdNetworkRegistry
import p.haeg.adnetwork.AdSdkManager
import p.haeg.adnetwork.EventActionHandler
import p.haeg.adnetwork.EventBus
import p.haeg.adnetwork.EventBusParams
import p.haeg.adapter.AppInfoProvider

class LtvAdFlow(private val adFormat: AdFormat? = null) : EventActionHandler() {

    /**
     * Null until create succeeds, so every handler that touches it does nothing while LTV is
     * disabled.
     */
    private var ltvAd: LtvAd? = null
    /**
     * Kept so unregisterParamsForNativeAds can remove the same listener instance that was
     * registered.
     */
    private var nativeAdParamsEvent: EventBusParams<AdDataPlaceholder>? = null

    // Single-threaded dispatcher so database writes are applied in order
    @OptIn(ExperimentalCoroutinesApi::class)
    private val ltvDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    @Synchronized
    fun onAdClicked(clickedView: Any?) {
        ltvAd?.let {
            it.ad_clicks++
            performAction<Unit>()
        }
    }

    @Synchronized
    fun onAdClosed(closedView: Any?) {
        ltvAd?.let { it.ad_close_ts = System.currentTimeMillis() }
        // Runs even when no record exists, so the flow still finishes.
        performAction<Unit> {
            test(false)
            finish()
        }
    }

    @Synchronized
    fun onAdDisplayed(displayedView: Any?) {
        ltvAd?.let { it.ad_display_ts = System.currentTimeMillis() }
        performAction<Unit>()
    }

    @Synchronized
    fun onFeatureDataPrepared(featureData: FeatureData?) {
        // A null payload skips both the timestamp and the save.
        featureData?.let { data ->
            ltvAd?.let { it.ad_loaded_ts = data.loadedTs }
            performAction<Unit>()
        }
    }

    /**
     * Saves only records whose imp_id is set, and still returns the record when it is blank. In
     * that case no job starts and the callback never runs.
     */
    private fun updateRecordInDB(dbUpdateCallback: (() -> Unit)? = null): LtvAd? {
        ltvAd?.let {
            if (!it.imp_id.isBlank()) {
                // Copying the set keeps the background save away from later changes made by
                // onAdBlocked.
                val ad = it.copy(blocked_triggers = HashSet(it.blocked_triggers))
                val job = ScopeProvider.scope.launch(ltvDispatcher) {
                    AdDataStore.save(ad)
                }
                if (dbUpdateCallback != null) {
                    job.invokeOnCompletion { dbUpdateCallback() }
                }
            }
            return it
        }
        return null
    }

    /**
     * Returns null when LTV is off, so no events are subscribed and ltvAd stays null.
     */
    override fun create(onDoneCallback: () -> Unit): EventActionHandler? {
        if (AdSdkManager.isLtvEnabled()) {
            ltvAd = LtvAd(AppInfoProvider.getAppKey().toString())
            return super.create(onDoneCallback)
        }
        return null
    }

    override fun fillEventsData() {
        val logicEvents = eventsData
        // A null format also passes this check. Native ads get their params listener through
        // registerParamsForNativeAds instead.
        if (this.adFormat != AdFormat.NATIVE) {
            logicEvents.add(EventBusParams(AdEventType.ON_AD_DISPLAYED, ::onAdDisplayed))
            logicEvents.add(EventBusParams(AdEventType.ON_FEATURE_DATA_PREPARED, ::onFeatureDataPrepared))
        }
        logicEvents.add(EventBusParams(AdEventType.ON_AD_LOADED, ::onAdLoaded))
        logicEvents.add(EventBusParams(AdEventType.ON_AD_BLOCKED, ::onAdBlocked))
        logicEvents.add(EventBusParams(AdEventType.ON_AD_CLOSED, ::onAdClosed))
        logicEvents.add(EventBusParams(AdEventType.ON_PARAMS_READY, ::onParamsReady))
        logicEvents.add(EventBusParams(AdEventType.ON_REVENUE_EXTRACTED, ::onRevenueExtracted))
        logicEvents.add(EventBusParams(AdEventType.ON_AD_CLICKED, ::onAdClicked))
    }

    @Synchronized
    fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        reasons ?: return
        ltvAd?.let {
            // Converting to a set drops duplicate reason ids before the rewarded remapping.
            val blockedReasonsIds = reasons.map { it.id }.toCollection(ArrayList(reasons.size))
            val removeTimeoutAndClicksBlock = blockedReasonsIds.toMutableSet()

            // Example: for a rewarded ad, reasons [APP_EXPERIENCE_FORCE_CLOSE_AD, other] become
            // {REWARDED_TIME_LIMIT value, other}. Ids that are absent are not added.
            if (it.padf == AdFormat.REWARDED.id) {
                //['Rewarded' type only] Replace broad "BLOCK" rule ids with specific ones
                mapOf(
                    AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD.id to ConfigKey.REWARDED_TIME_LIMIT.value,
                    AdBlockReason.APP_EXPERIENCE_CLICKS_THRESHOLD.id to ConfigKey.REWARDED_CLICKS_THRESHOLD_BLOCKING.value
                ).forEach { (key, value) ->
                    if (removeTimeoutAndClicksBlock.remove(key)) {
                        removeTimeoutAndClicksBlock.add(value)
                    }
                }
            }

            it.blocked_triggers = removeTimeoutAndClicksBlock
            // A block counts as a close, so releaseResources will not send a second close for
            // banners.
            it.ad_close_ts = System.currentTimeMillis()
        }
        performAction<Unit> {
            test(true)
            finish()
        }
    }

    @Synchronized
    override fun onAdFilterDataExtracted(filterData: AdFilterData?) {
        // Runs on the same dispatcher as the saves, so it is ordered after any save queued before
        // it.
        if (filterData?.isValid() == true) {
            ltvAd?.let {
                if (!it.imp_id.isBlank()) {
                    ScopeProvider.scope.launch(ltvDispatcher) {
                        AdDataStore.processImpressionId(it.imp_id)
                    }
                }
            }
        }
        super.onAdFilterDataExtracted(filterData)
    }

    @Synchronized
    fun onAdLoaded(loadedView: Any?) {
        ltvAd?.let {
            val currentTime = System.currentTimeMillis()
            // Keeps the first load time. Example: with ad_loaded_ts 1000 and now 2000, nothing
            // changes and nothing is saved. A stored time at or after now, or the unset value -1,
            // is replaced.
            if (it.ad_loaded_ts == -1L || it.ad_loaded_ts >= currentTime) {
                it.ad_loaded_ts = currentTime
                performAction<Unit>()
            }
        }
    }

    @Synchronized
    fun onParamsReady(params: AdDataPlaceholder?) {
        params?.let {
            ltvAd?.let { ad ->
                ad.imp_id = params.getImpressionId().toString()
                ad.creative_id = params.creativeId
                ad.padf = params.getFormat().id
                // Mediation and network ids are converted to Int for the record. Their adapter
                // versions come from AdNetworkRegistry.
                ad.mediation = params.getMediation().id.toInt()
                ad.mediation_ver = AdNetworkRegistry.getAdapterVersion(params.getMediation())
                ad.ad_network = params.getAdNetwork().id.toInt()
                ad.ad_network_ver = AdNetworkRegistry.getAdapterVersion(params.getAdNetwork())
                params.extras?.let {
                    // When extras exist but have no revenue key, revenue is reset to 0.0.
                    ad.revenue = it.optDouble("revenue", 0.0)
                }
            }

            // Uses the format just stored above. For banner and native ads, the display time is
            // taken as the load time.
            if ((ltvAd?.padf == AdFormat.BANNER.id) || (ltvAd?.padf == AdFormat.NATIVE.id)) {
                ltvAd?.let { ltvAd?.ad_display_ts = it.ad_loaded_ts }
            }

            performAction<Unit>()
        }
    }

    @Synchronized
    fun onRevenueExtracted(revenueData: JSONObject?) {
        // Without a record, revenue data is dropped and nothing is saved.
        val ad = ltvAd ?: return
        revenueData?.let {
            ad.revenue = it.optDouble("revenue", 0.0)
            ad.precision = it.optString("precision")
            performAction<Unit>()
        }
    }

    /**
     * The caller's result is sent only after the database write finishes. When imp_id is blank, no
     * write starts and onResult is never invoked.
     */
    override fun <T : Any?> prepareAction(data: Any?, onResult: ((T?) -> Unit)?) {
        updateRecordInDB {
            onResult?.invoke(Unit as T)
        }
    }

    fun registerParamsForNativeAds(eventBus: EventBus) {
        // Does nothing when LTV is disabled. A second call replaces the kept reference, and only
        // the newest listener can then be unregistered.
        if (!AdSdkManager.isLtvEnabled()) return

        val listener = EventBusParams<AdDataPlaceholder>(AdEventType.ON_PARAMS_READY, ::onParamsReady)
        nativeAdParamsEvent = listener
        eventBus.register(listener)
    }

    override fun releaseResources() {
        // A banner that never closed is closed here instead. onAdClosed stamps the close time,
        // saves and finishes, so the direct finish is skipped.
        if (ltvAd?.padf == AdFormat.BANNER.id) {
            ltvAd?.let {
                if (it.ad_close_ts == -1L) {
                    onAdClosed(null)
                    return
                }
            }
        }
        finish()
    }

    override fun stop() {
        releaseResources()
    }

    fun test(blocked: Boolean) {
    }

    fun unregisterParamsForNativeAds(eventBus: EventBus) {
        if (!AdSdkManager.isLtvEnabled()) return
        nativeAdParamsEvent?.let {
            eventBus.unregister(it)
            nativeAdParamsEvent = null
        }
    }

}
