/*
 * Tracks Prebid banner ads through AdAdapter. The constructor builds the features controller
 * inline with an empty activity-name list, reads the Prebid banner config and calls setupAd with a
 * WebViewDataEnricher. createAdUnit wraps the ad view in an AdWrapper. onAdLoaded searches the
 * loaded view for MRAID WebViews and adds each one to blockingHandler.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidBannerAdapter(
    adNetworkParams: MediationAdSession,
) : AdAdapter(
    params = adNetworkParams,
    features = FeaturesController(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.scope,
            AdSdk.PREBID,
            emptyList(),
            AdFormat.BANNER,
            AdSdkResolver.resolveSdk(adNetworkParams),
            adNetworkParams.mediatorExtraData.adUnitId,
            ObserverHandler()
        )
    ),
    doTrackAdClosedExternally = false,
) {

    /**
     * Set from AdSdkRegistry; the non-null cast in loadPrebidAdConfig throws if the registry
     * returns null or another type.
     */
    private var prebidBannerAd: PrebidAdConfig? = null

    init {
        loadPrebidAdConfig()

        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, impressionDataResolver = WebViewDataEnricher())
    }

    override fun stopTracking() {
        loadPrebidAdConfig()
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
            val interceptor = adView
        // adTracker.adViewHolder must be a PrebidAdData; any other type throws ClassCastException
        // here.
        adUnit = AdWrapper(
            interceptor,
            null,
            mediatorExtraData,
            AdFormat.BANNER,
            adTracker.adViewHolder as PrebidAdData,
            eventBus
        )
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The search runs only when the config has a web-view section; it.md is passed to findAll
        // and each WebView found is added to blockingHandler.
        prebidBannerAd?.wvConfig?.let {
            ObjectFactory.findAll(
                    AdObjectType.PREBID_BANNER_MRAID_WEBVIEW,
                    WebView::class.java,
                    adNetworkView,
                    it.md
                ) { webView -> blockingHandler.addWebView(webView) }
        }
    }

    fun loadPrebidAdConfig() {
        prebidBannerAd = AdSdkRegistry.getInstance().getConfig(
            AdSdk.PREBID,
            AdFormat.BANNER
        ) as PrebidAdConfig
    }
}
