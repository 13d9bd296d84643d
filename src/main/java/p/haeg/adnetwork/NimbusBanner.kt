/*
 * Adapts a Nimbus banner to the shared ad adapter and, once an ad loads, finds the ad's WebView
 * for the blocking handler. It first looks for a NimbusAdView, through the resolver or a class
 * search, and takes its WebView. If that yields nothing, it runs an asynchronous search for the
 * MRAID banner WebView. Search depths come from the Nimbus banner config, read from the registry
 * at construction and again when tracking stops.
 */
package p.haeg.adnetwork

import android.view.View
import android.webkit.WebView
import com.adsbynimbus.render.NimbusAdView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class NimbusBanner(adNetworkParams: MediationAdSession) :
    AdAdapter(
        adNetworkParams,
        FeaturesController(
            FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                adSdkScope = adNetworkParams.scope,
                adNetwork = AdSdk.NIMBUS,
                displayActivityClassNameList = emptyList(),
                adFormat = AdFormat.BANNER,
                adSdkResolver = MediationUtils.resolveMediatorSdk(adNetworkParams),
                adRequestId = adNetworkParams.mediatorExtraData.getAdUnitId(),
                ObserverHandler()
            )
        ), false
    ) {

    private var bannerConfig: AdNetworkConfig3? = null

    init {
        this.setUpAd(
            adNetworkBannerView = adNetworkParams.ad,
            mediatorExtraData = adNetworkParams.mediatorExtraData,
            currentActivity = null,
            impressionDataResolver = WebViewDataEnricher()
        )
        // The config is loaded before any ad loads, so both searches use its depths; a missing
        // config means default depths of 10 and 3.
        loadBannerConfig()
        adTracker.onViewAttached(
            adNetworkParams.adView?.adView
        )
    }

    override fun stopTracking() {
        super.stopTracking()
        // Re-reads the config so later searches use the registry's current depths.
        loadBannerConfig()
    }

    override fun onAdLoaded(mediator: Any?) {
        super.onAdLoaded(mediator)
        // Falls back to searching for the MRAID WebView when the Nimbus ad view yields none.
        findNimbusAdView(mediator) {
            it?.let {
                blockingHandler.onWebViewAdLoaded(it)
            } ?: renderBanner(mediator, blockingHandler::onWebViewAdLoaded)
        }
    }

    private fun renderBanner(ad: Any?, viewConsumer: (WebView) -> Unit) {
        ObjectFactory.findObjectAsync(
            type = AdObjectType.NIMBUS_MRAID_BANNER_WV,
            typeToBeReturned = WebView::class.java,
            ad = ad,
            depth = bannerConfig?.webViewDetails?.getMd()
                ?: 10,
            action = { viewConsumer.invoke(it) }
        )
    }

    private fun findNimbusAdView(ad: Any?, viewConsumer: (WebView?) -> Unit) {
        // When the Nimbus class is absent, the consumer gets null at once, which sends onAdLoaded
        // to the MRAID search.
        if (AppUtils.isClassAvailable("com.adsbynimbus.render.NimbusAdView")) {
            (NimbusViewResolver.findAdView(ad as? View)
                ?: ObjectFactory.findObjectByClass(
                    NimbusAdView::class.java,
                    ad,
                    bannerConfig?.navigationDetails?.getMd()
                        ?: 3
                )).let {
                ViewWrapper.findWebView(it)
            }.let {
                viewConsumer.invoke(it)
            }
        } else viewConsumer.invoke(null)
    }

    private fun loadBannerConfig() {
        bannerConfig = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.NIMBUS, AdFormat.BANNER) as? AdNetworkConfig3
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adUnit becomes null when no in-app bidding data is present; otherwise the ad view is
        // cast to NimbusInAppBidding, which throws for any other type.
        adUnit = getAdNetworkParams().inAppBidding?.let {
            NimbusNativeAd(
                it,
                getAdNetworkParams().adView as NimbusInAppBidding,
                mediatorExtraData,
                null,
                getEventBus()
            )
        }
    }

}
