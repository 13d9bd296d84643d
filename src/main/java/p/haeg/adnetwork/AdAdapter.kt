package p.haeg.adnetwork

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject
import p.haeg.adapter.AdEventCallback
import p.haeg.adapter.AdUrlBlocker
import p.haeg.adapter.ReportAction
import p.haeg.adapter.UrlDecision
import p.haeg.adapter.WebViewExtractor
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import java.lang.ref.WeakReference

/**
 * The base of the engine's per-network adapters (the loader's `createAdapter` makes one for the session's ad):
 * [setupAd] builds the network's ad unit ([createAdUnit]), the [features] of the ad run from construction, and
 * [onAdLoaded] hands the loaded view to the ad unit and reports the ad's start through the session's incident
 * reporter (analysed on load when the creative was read, else to be analysed when it displays). What the ad does
 * (loaded, displayed, clicked, closed) is posted on the session's event bus, which the features listen on.
 *
 * @param params The ad's session.
 * @param features The ad's features, released with the adapter.
 * @param doTrackAdClosedExternally Whether the ad's close is told from outside (fullscreen ads) rather than seen.
 */
abstract class AdAdapter(
    override val params: MediationAdSession,
    private var features: FeaturesController?,
    val doTrackAdClosedExternally: Boolean
) : AdNetworkListener, TrackedAd {

    /** The network's ad unit [createAdUnit] builds. */
    @JvmField
    var adUnit: BannerAdapterBase? = null

    /** Keeps the ad's rendered data (the web view it shows in, its response). */
    @JvmField
    val adTracker = AdTracker(params)

    /** Checks the URLs the ad's web views load against the blocked domains; a block reaches the host. */
    @JvmField
    val urlBlocker = AdUrlBlocker(null, UrlBlockCallback())

    /** The web views the ad renders in, which a block acts on. */
    @JvmField
    val blockingHandler = WebViewBlockingHandler()

    /** Finds the web view the ad renders in (the network adapter asks it when the ad loads). */
    val webViewExtractor = WebViewExtractor()

    /** The ad as its web views' controller follows it and its reports tell of it. */
    private val followedAd = FollowedAd()

    /**
     * Reports the ad to the SDK's API: the URL decisions of its web views (a block is the ad's final report), with
     * the ad's response; the network adapter tells it the ad's template ([AdCallbackHandler]).
     */
    @JvmField
    val webAdController = WebAdController(
        params.mediatorExtraData.adFormat, params.ad, params.eventBus, false, false, false, null
    ).also { it.initialize(params.mediatorExtraData.adUnitId ?: "", followedAd, null, null) }

    val eventBus: EventBus
        get() = params.eventBus

    private var started = false

    /** Whether the network's ad comes as JSON ([extractAdJson] reads it on load) rather than as a rendered view. */
    var isJsonData = false

    fun getFeatures(): FeaturesController? = features

    // The app's foreground activity, when it is one the ad's features name, is the ad's display activity.
    init {
        VerificationManager.getEventDispatcher().register(AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED, ::onForegroundActivityChanged)
    }

    private fun onForegroundActivityChanged(activity: WeakReference<Activity>?) {
        activity?.get()?.takeIf { ForegroundActivityManager.isInAdNetworkList(it, features?.featuresParams?.displayActivityClassNameList) }
            ?.let { onAdActivityDisplayed(it) }
    }

    /**
     * Builds the ad unit for the network's ad view; a fullscreen ad shown in [currentActivity] is displayed at once.
     */
    open fun setupAd(
        adNetworkView: Any?,
        mediatorExtraData: MediatorExtraData?,
        currentActivity: Activity?,
        impressionDataResolver: Any?
    ) {
        adTracker.setAdData(adNetworkView)
        createAdUnit(adNetworkView, mediatorExtraData)
        currentActivity?.let { onAdActivityDisplayed(it) }
    }

    /** Builds the network's [adUnit] for its ad view; a missing view or extra data leaves the current one. */
    abstract fun createAdUnit(adNetworkView: Any?, mediatorExtraData: MediatorExtraData?)

    /** Built for an ad already in its view (no loader in between): the ad counts as loaded. */
    override fun onStartAd() = onAdLoaded(params.ad)

    override fun getAdObject(): Any? = params.ad

    override fun getAdUnitId(): String = params.mediatorExtraData.adUnitId ?: ""

    /** The ad's load: its ad unit hears it, the features hear [AdEventType.ON_AD_LOADED], and the start is reported. */
    override fun onAdLoaded(adNetworkView: Any?) {
        adNetworkView?.let { adTracker.setAdData(it) }
        if (isJsonData) adTracker.json = adNetworkView?.let { extractAdJson(it) }
        adUnit?.onAdLoaded(adNetworkView)
        eventBus.post(AdEventType.ON_AD_LOADED, adNetworkView)
        if (!started) {
            started = true
            // Only a creative the extractor read counts (a session's own creativeId may name the adapter).
            params.eventsBridge?.reportStarted(
                adNetworkView ?: params.ad, params, params.mediatorExtraData.adUnitId ?: "",
                params.metaDataExtractor?.creativeId
            )
        }
    }

    override fun onAdDisplayed(view: Any?) {
        view?.let { adTracker.setAdData(it) }
        eventBus.post(AdEventType.ON_AD_DISPLAYED, view)
    }

    open fun onAdActivityDisplayed(activity: Activity) {
        adTracker.setAdData(activity)
        eventBus.post(AdEventType.ON_AD_ACTIVITY_DISPLAYED, activity)
    }

    override fun onAdClicked() {
        eventBus.post(AdEventType.ON_AD_CLICKED, params.ad)
    }

    override fun onAdClosed() {
        eventBus.post(AdEventType.ON_AD_CLOSED, params.ad)
    }

    /** The ad's JSON in what the network loaded; none unless the network's adapter reads it. */
    open fun extractAdJson(data: Any): JSONObject? = null

    /** The ad's content (markup) for its view; none unless the network's adapter reads it. */
    open fun getAdContent(view: Any?, adContent: String?): Any? = null

    /** What the network's ad view holds of the ad; none unless the network's adapter reads it. */
    open fun extractViewData(view: Any?): Void? = null

    /** Stops following the current ad (a banner's refresh): its ad unit and web views go. */
    open fun stopTracking() {
        adUnit?.destroy()
        adUnit = null
        blockingHandler.clear()
        webViewExtractor.clear()
        adTracker.clear()
        started = false
    }

    override fun stopFeatures() {
        features?.stopCqFeature()
    }

    override fun release() {
        VerificationManager.getEventDispatcher().unregister(AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED, ::onForegroundActivityChanged)
        stopTracking()
        blockingHandler.release()
        webAdController.destroy()
        features?.release()
        features = null
    }

    override fun destroy() {
        release()
        params.eventsBridge?.markDestroyed()
        params.destroy()
    }

    /** The ad's rendered data: the web view it shows in and the object it was last seen as. */
    class AdTracker(private val params: MediationAdSession) {
        private var webViewRef: WeakReference<WebView>? = null
        private var adDataRef: WeakReference<Any>? = null

        val scope
            get() = params.scope

        /** The ad's meta-data extractor. */
        val adViewHolder: MetaDataExtractor<*>?
            get() = params.metaDataExtractor

        /** The ad's response as its extractor read it. */
        val adResponse: Any?
            get() = params.metaDataExtractor?.data

        val webView: WebView?
            get() = webViewRef?.get()

        /** The ad's JSON, when the ad came as JSON. */
        var json: JSONObject? = null

        fun hasJsonData(): Boolean = json != null

        fun onViewReady(webView: WebView) {
            webViewRef = WeakReference(webView)
        }

        fun setAdData(adData: Any?) {
            adDataRef = adData?.let { WeakReference(it) }
        }

        fun getAdData(): Any? = adDataRef?.get()

        fun clear() {
            webViewRef = null
            adDataRef = null
            json = null
        }
    }

    /**
     * The web views the ad renders in, held weakly; the URL each has loaded goes to the [urlBlocker]. The latest one
     * found is followed by a [WebViewController], whose [ClientProvider] tells it each page the web view loads later,
     * so those URLs reach the [urlBlocker] too ([WebUrlListener]).
     */
    inner class WebViewBlockingHandler {
        private val webViews = mutableListOf<WeakReference<WebView>>()

        private val controller = WebViewController(WebUrlListener(), params.mediatorExtraData.adFormat, false)

        private var bound = false

        fun setWebView(webView: WebView?) {
            webViews.clear()
            webView?.let { addWebView(it) }
        }

        fun addWebView(webView: WebView) {
            if (webViews.none { it.get() === webView }) webViews.add(WeakReference(webView))
            webView.url?.let { urlBlocker.processUrls(WeakReference(webView), setOf(it)) }
            if (!bound) {
                bound = true
                controller.bindAd(followedAd)
            }
            // bindAd may have taken the web view already (a banner on screen when a script is there)
            if (controller.setWebView(webView) || controller.clientHandler == null) controller.clientHandler = ClientProvider(webView, controller.lifecycleListener)
        }

        fun getWebViews(): List<WebView> = webViews.mapNotNull { it.get() }

        /** The ad's web views go; the followed one gets its own client back. */
        fun clear() {
            webViews.clear()
            controller.resume()
        }

        /** Stops following for good (the adapter is released). */
        fun release() = controller.release()
    }

    /**
     * The ad as the [WebViewController] follows it: its ad unit, its view, and the web view it loaded in; and as the
     * [webAdController] reports it: who served it (the session's network and mediator), its markup as the extractor
     * read it, and the tag its page gave.
     */
    private inner class FollowedAd : WebAdData {
        private var tag: String? = null
        private var processedImpression: String? = null

        override fun getLocation(): String = getAdUnitId()

        override fun getView(): ViewGroup? = params.ad as? ViewGroup

        override fun isAttached(): Boolean = getView()?.isAttachedToWindow == true

        override fun onAdLoaded(adView: Any?) {
            (adView as? WebView)?.let { adTracker.onViewReady(it) }
        }

        override fun getWebViewInfo(webView: WebView): JSONObject? =
            JSONObject().put("url", webView.url).put("width", webView.width).put("height", webView.height)

        override fun getAdFilterData(): AdFilterData? = AdFilterData(
            null, getAdUnitId(), null, null, null, null, params.metaDataExtractor?.creativeId, null, null, null, null
        )

        override fun getAdSdk(): AdSdk = params.adSdk

        override fun getAdNetwork(): AdSdk = params.adSdk

        override fun getMediationType(): AdSdk? = params.mediatorExtraData.mediatorSdk

        override fun getSdkVersion(): String = AdNetworkRegistry.getAdapterVersion(params.adSdk)

        override fun getAdType(): AdDataType? = params.metaDataExtractor?.dataType

        override fun getTag(): String? = tag

        override fun setTag(tag: String?) {
            this.tag = tag
        }

        override fun getHtml(): String? = params.metaDataExtractor?.htmlContent

        override fun isProcessed(response: ExtractorParams): Boolean =
            (processedImpression == response.impressionId).also { processedImpression = response.impressionId }

        override fun isRenderCheckEnabled(): Boolean = adTracker.webView != null

        override fun stop() = stopTracking()

        override fun getAdView(): View? = params.ad as? View
    }

    /**
     * What the [WebViewController] finds in the followed web view: the URLs it loads (one a page) and what its
     * script gives go to the [urlBlocker]; each page it reads goes first to the [webAdController], whose first page
     * fills the ad's response (format, network, type, SDK version, mediation); the steps of its loop have no receiver.
     */
    private inner class WebUrlListener : AdWebListener {
        override fun onSetResult(webView: WeakReference<WebView>, location: String?, urls: Set<String>): Boolean =
            urlBlocker.processUrls(webView, urls)

        override fun onJsonEntries(webView: WeakReference<WebView>, location: String?, entries: JSONArray) {
            urlBlocker.processAdUrls(webView, entries)
        }

        override fun onStrResult(webView: WeakReference<WebView>, location: String?, result: String) =
            urlBlocker.processJsonUrls(webView, result)

        override fun onResult(webView: WeakReference<WebView>, frameUrl: String?, fromScript: Boolean) =
            webAdController.onPageFinished(webView, frameUrl, fromScript)

        override fun onAdReady() {}

        override fun onReset() {}

        override fun onCleared() {}

        override fun onClose() {}

        override fun onStop() {}
    }

    /**
     * The [urlBlocker]'s decisions for this ad: a block is posted on the ad's event bus (the features hear
     * [AdEventType.ON_AD_BLOCKED]) and reported through the session's incident reporter to the host's listener;
     * the [webAdController] sends the blocked and reported URL decisions to the SDK's API (once the ad's page has
     * answered its scripts: its address, tag and HTML). Cleanup and the autoplay / Amazon hooks have no receiver in
     * the engine yet.
     */
    inner class UrlBlockCallback : AdEventCallback {
        override fun isStopped(): Boolean = features == null

        override fun isDisabled(): Boolean = params.eventsBridge == null

        override fun sendBlockedWithAction(webView: WeakReference<WebView>, blocked: List<UrlDecision>, action: ReportAction) {
            // The report goes once the page has answered the controller's scripts; the host hears the block at once.
            // The page goes to the controller first, as the web view's controller hands it its pages: the first fills
            // the report's ad fields.
            webAdController.onPageFinished(webView, null, true)
            webAdController.loadAll(webView, blocked, ActionTask {})
            action.run()
        }

        override fun sendBlockedResults(
            webView: WeakReference<WebView>, blockReasons: Set<AdBlockReason>, renderedUrl: String?, requestId: String?
        ) {
            eventBus.post(AdEventType.ON_AD_BLOCKED, blockReasons.toTypedArray())
            sendBlockedResults(webView, blockReasons, HashSet(), renderedUrl, requestId)
        }

        override fun sendBlockedResults(
            webView: WeakReference<WebView>, blockReasons: Set<AdBlockReason>, reportReasons: Set<AdBlockReason>,
            renderedUrl: String?, requestId: String?
        ) {
            params.eventsBridge?.reportIncident(
                params.ad, params.mediatorExtraData.adFormat, params.adSdk, params.metaDataExtractor?.creativeId,
                getAdUnitId(), params.mediationInfo.listener, HashSet(blockReasons), HashSet(reportReasons),
                renderedUrl, requestId
            )
        }

        override fun sendReport(webView: WeakReference<WebView>, reported: List<UrlDecision>, finalize: Boolean, trackLog: Boolean) =
            webAdController.loadWithList(webView, reported, finalize, trackLog, null)

        override fun onBlockedCleanup(webView: WeakReference<WebView>) {}

        override fun reset() {}

        override fun startAutoplay(url: String?) {}

        override fun sendAmazonHtml(webView: WeakReference<WebView>?, html: String) {}

        override fun onAmazonArgs(args: JSONObject) {}
    }
}
