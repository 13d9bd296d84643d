/*
 * Banner adapter for AdSdk.AMAZON that builds its FeaturesController from the session and loads
 * its BannerConfig from the registry. It attaches an in-app bidding handler when the session
 * offers one and, once an ad loads, looks up a WebView inside it. initConfig runs before setUp so
 * the lateinit config is set before any override reads it, because reading an unset lateinit
 * throws.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AmazonBannerAdapter2(
    adNetworkParams: MediationAdSession,
    ) : AdAdapter<BannerConfig>(
    adNetworkParams = adNetworkParams,
    featuresController = FeaturesController(createFeaturesParams(adNetworkParams)),
    internalAdType = false
) {
    lateinit var config: BannerConfig

    init {
        initConfig()
        super.setUp(
            obj = adNetworkParams.ad,
            mediatorExtraData = adNetworkParams.mediatorExtraData,
            mediationCallback = null,
            webViewDataEnricher = WebViewDataEnricher()
        )
    }

    override fun attachBidding(
        adView: Any?,
        mediatorExtraData: MediatorExtraData
    ) {
        // Left null when the session has no in-app bidding.
        biddingHandler = sessionParams().inAppBidding()?.let {
            AmazonBiddingHandler(
                it,
                config,
                mediatorExtraData,
                eventBus()
            )
        }
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        val details = config.genericDetails()
        // The lookup uses the config's md details and attaches a WebViewListener bound to
        // viewHandler.
        ObjectFactory.findObject(
            ObjectLookupKey.AMAZON_GAM_BANNER_MRAID_WEBVIEW,
            WebView::class.java,
            adNetworkView,
            details.md,
            WebViewListener(viewHandler, 1),
        )
    }

    fun initConfig() {
        // The as cast throws if the registry returns null or a different config type.
        config = (AdSdkRegistry.getInstance()
            .getConfig(AdSdk.AMAZON, AdFormat.BANNER) as BannerConfig)
    }

    companion object {
        /**
         * Lives in the companion because it runs as a superclass constructor argument, before the
         * instance exists.
         */
        private fun createFeaturesParams(adNetworkParams: MediationAdSession) =
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.AMAZON,
                emptyList(),
                AdFormat.BANNER,
                AdSdkResolver.resolveSdk(adNetworkParams),
                adNetworkParams.mediatorExtraData.adUnitId(),
                FeatureDataHolder(),
            )
    }
}
