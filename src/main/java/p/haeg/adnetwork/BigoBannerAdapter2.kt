/*
 * Banner adapter for Bigo Ads that builds its ad unit from a remotely configured banner
 * controller. After load it looks up the ad's WebView so the blocking handler can watch it. The
 * companion factory creates the FeaturesController that the base AdAdapter is constructed with.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BigoBannerAdapter2(adNetworkParams: MediationAdSession) :
    AdAdapter(adNetworkParams, BigoFactory.createAdapter(adNetworkParams), false) {

    var bannerController: BannerNetworkConfig? = null

    init {
        // The config is read before initializeAd because loadBanner builds nothing while
        // bannerController is null.
        initBannerController()
        initializeAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun loadBanner(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Any null among the view, the extra data and the controller leaves adUnit unchanged.
        if (adView != null && mediatorExtraData != null) {
            bannerController?.let { controller ->
                adUnit = AdViewHolder(
                    adView, null,
                    AdFormat.BANNER, mediatorExtraData,
                    BigoAdData(
                        AdFormat.BANNER,
                        controller,
                        AdObjectData(AdObjectType.BIGO_BANNER_DATA)
                    ),
                    listener()
                )
            }
        }
    }

    override fun stopTracking() {
        super.stopTracking()
        // Re-reading the config after tracking stops lets the next ad use the current registry
        // entry.
        initBannerController()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The WebView search runs asynchronously up to the configured depth and hands its result
        // to attachWebView.
        ObjectFactory.findObjectAsync(
            AdObjectType.BIGO_BANNER_WV,
            WebView::class.java,
            adNetworkView,
            bannerController?.genericConfigDetails?.md,
            WebViewListener { webView ->
                attachWebView(webView)
            })

    }

    private fun initBannerController() {
        // The cast throws when the registry returns null or a config of another type.
        bannerController = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.BIGO_ADS, AdFormat.BANNER) as BannerNetworkConfig
    }

    private fun attachWebView(webView: WebView?) {
        blockingHandler.setWebView(webView)
    }

    companion object BigoFactory {
        private fun createAdapter(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BIGO_ADS,
                    emptyList(),
                    AdFormat.BANNER,
                    AdResponseBuilder.resolveMediationSdk(adNetworkParams),
                    adNetworkParams.mediatorExtraData.getMediationAdUnitId(),
                    ObserverHandler()
                )
            )
        }
    }

}
