package p.haeg.adnetwork

import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The handler of a network's native ad handed to the SDK (NativeAdHandlerFactory's lines), on [AdAdapter] with its
 * own session of the request: on load the network's [loadAd] sets the ad's [extractor] and its ad unit [adWrapper];
 * the extractor reads the ad, [buildAdData] gives the ad's unit from what was read, and the ad's start is reported
 * (analysed on load when the extractor read its creative, else when it displays).
 */
abstract class NativeAdapterBase<T>(mediationParams: MediationParams) :
    AdAdapter(MediationAdSession(mediationParams), null, false) {

    /** Reads the ad's data (its JSON, its creative id); set by [loadAd]. */
    var extractor: AdDataExtractor<Any>? = null

    /** The ad's ad unit, which hears its load; set by [loadAd]. */
    var adWrapper: BannerAdapterBase? = null

    /** The session's event bus, on which the ad unit posts. */
    val nativeAdCallback: EventBus?
        get() = eventBus

    /** The loader of the network's native ad, whose bundle gives the [extractor] and [adWrapper] (myTarget's). */
    var adLoader: AdLoaderBase? = null

    /** The session of the network's native ad, for its loader: the mediator's data, asked under the adapter's name. */
    fun buildParams(ad: Any, mediatorExtraData: MediatorExtraData, adapterName: String): MediationAdSession =
        MediationAdSession(params.eventsBridge, mediatorExtraData, ad, eventBus, params.publisherEventsBridge, params.inAppBidding)
            .also { it.creativeId = adapterName }

    /** Whether the ad can't be bound: its network has no loader, or the loader's session was redirected to another adapter. */
    fun checkAdapter(loader: AdLoaderBase?, adapterName: String): Boolean =
        loader == null || RedirectDataProvider.getRedirectData(loader)?.adapterName.let { it != null && it != adapterName }

    /** The ad's own view: a native ad handed as data has none. */
    open val nullView: Any? = null

    /** Sets the [extractor] and [adWrapper] of the network's native ad. */
    abstract fun loadAd(adView: T)

    /** The ad's unit and network, from the ad and the data its extractor read. */
    abstract fun buildAdData(adView: T, extractedData: JSONObject?): ExtractorParams

    @Suppress("UNCHECKED_CAST")
    override fun createAdUnit(adNetworkView: Any?, mediatorExtraData: MediatorExtraData?) {
        loadAd(adNetworkView as T)
        adUnit = adWrapper
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAdLoaded(adNetworkView: Any?) {
        setupAd(adNetworkView, null, null, null)
        extractor?.parseAdMarkup(WeakReference(adNetworkView))
        params.metaDataExtractor = extractor
        val adData = buildAdData(adNetworkView as T, extractor?.data as? JSONObject)
        params.mediatorExtraData.setPlacementId(adData.adUnitId)
        super.onAdLoaded(adNetworkView)
    }
}
