/*
 * Tracks a Yandex banner ad. The constructor loads the YANDEX BANNER ContentConfig and then calls
 * setupAd. createAdUnit wraps the view in a YandexAd that uses the session's adView as its
 * extractor. On load, the config's webViewData metadata locates a WebView inside the ad object and
 * hands it to adTracker. stopTracking reloads the config after the base teardown, so the next ad
 * reads current settings.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class YandexBannerAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(adNetworkParams, createFeaturesController(adNetworkParams), false) {

    private var yandexConfig: ContentConfig? = null

    init {
        // The config is loaded before setupAd, so yandexConfig is in place for any later callback
        // that reads it.
        loadYandexConfig()
        setupAd(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )

    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // With no view or no extra data, the previous adUnit is left as it is.
        if (adView != null && mediatorExtraData != null) {
            adUnit = YandexAd(
                adView,
                null,
                AdFormat.BANNER,
                mediatorExtraData,
                extractor = params.adView as MetaDataExtractor<Any>,
                eventBus = eventBus
            )
        }
    }


    override fun stopTracking() {
        super.stopTracking()
        loadYandexConfig()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Without a config the metadata is null, and a null result from ObjectFactory skips
        // onViewReady.
        ObjectFactory.create(
            AdObjectType.YANDEX_BANNER_WV,
            WebView::class.java,
            adNetworkView,
            yandexConfig?.webViewData?.md
        )?.let {
            onViewReady(it)
        }
    }


    private fun loadYandexConfig() {
        yandexConfig = AdSdkRegistry.getInstance().getConfig(
            AdSdk.YANDEX,
            AdFormat.BANNER
        ) as? ContentConfig
    }

    /**
     * Forwards the resolved banner [WebView] to the ad tracker.
     *
     * @param webView The [WebView] instance to process.
     */
    private fun onViewReady(webView: WebView) {
        adTracker.onViewReady(webView)
    }

    companion object {
        /**
         * The display activity list is empty, and the mediation SDK is resolved from the session
         * instead of being read from its extra data.
         */
        private fun createFeaturesController(adNetworkParams: MediationAdSession) = FeaturesController(
            featuresParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.YANDEX,
                displayActivityClassNameList = emptyList(),
                presentationAdFormat = AdFormat.BANNER,
                mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            )
        )
    }
}
