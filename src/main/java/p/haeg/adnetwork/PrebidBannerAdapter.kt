package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidBannerAdapter(
    adNetworkParams: MediationAdSession,
) : AdAdapter(
    adNetworkParams = adNetworkParams,
    featuresController = FeaturesController(
        FeaturesParams(
            bus = adNetworkParams.eventsRegistry,
            scope = adNetworkParams.scope,
            AdSdk.PREBID,
            emptyList(),
            AdFormat.BANNER,
            AdSdkResolver.getCreativeId(adNetworkParams),
            adNetworkParams.mediatorExtraData.adUnitId,
            ObserverHandler()
        )
    ),
    isMockData = false,
) {

    private var prebidBannerAd: PrebidBannerDetails? = null

    init {
        // prebidBannerAd must be set before the view is bound, because onAdLoaded reads its
        // details.
        loadPrebidAdConfig()

        setupAdView(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, dataEnricher = WebViewDataEnricher())
    }

    override fun stopTracking() {
        // This re-reads the Prebid banner details from the registry instead of clearing them.
        loadPrebidAdConfig()
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
            val interceptor = AdViewWrapper(adView)
        // The holder is cast to PrebidAdData, so any other holder type throws here.
        mediatorAdData = MediatorAdData(
            interceptor,
            null,
            adTracker.getAdViewHolder() as PrebidAdData,
            mediatorExtraData,
            null,
            eventBus = eventBus
        )
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // With no details loaded, the MRAID WebView lookup is skipped.
        prebidBannerAd?.details?.let {
            ObjectFactory.getFieldValueAs(
                    AdObjectType.PREBID_BANNER_MRAID_WEBVIEW,
                    WebView::class.java,
                    adNetworkView,
                    it.md,
                    blockingHandler.webViewListener()
                )
        }
    }

    fun loadPrebidAdConfig() {
        // A null or different registry result throws on this cast rather than leaving
        // prebidBannerAd null.
        prebidBannerAd = AdSdkRegistry.getInstance().getConfig(
            AdSdk.PREBID,
            AdFormat.BANNER
        ) as PrebidBannerDetails
    }
}
