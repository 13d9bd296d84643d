/*
 * Plugs Prebid banner ads into the shared BaseAdapter pipeline, built with a banner-format
 * FeatureManager. State and player-config lookups are delegated to a PrebidBannerMediator. The
 * constructor initializes the base with the ad reference and records the network's config id. Bid
 * data comes from a PrebidBidHolder that exists only when in-app bidding params are present.
 * loadWebView attaches the first WebView found inside the ad view to the shared web view handler.
 */
package p.haeg.adapter

import android.view.ViewGroup
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class PrebidBannerAdapter(adNetworkParams: AdNetworkParams) : BaseAdapter(
    adNetworkParams,
    FeatureManager(
        AdFeatureParams(
            adNetworkParams.getAdObject(),
            adNetworkParams.getAdListener(),
            AdSdk.PREBID,
            emptyList(),
            AdFormat.BANNER,
            SdkHelpers.getAdSdk(
                adNetworkParams
            ), adNetworkParams.getAdParams().getAdUnitId(), DefaultAdSettings()
        )
    ), false
), PlayerConfigProvider {

    /**
     * Holds banner state and player configs; destroy releases it after the base teardown.
     */
    private val mediator: PrebidBannerMediator = PrebidBannerMediator(adNetworkParams)

    init {
        initialize(adNetworkParams.getAdReference(), adNetworkParams.getAdParams(), null)
        // The config id is null when the params carry no network details.
        configReporter.setConfigId(adNetworkParams.getNetworkDetails()?.configId)
    }

    override fun prepareBidHolder(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // bidHolder becomes null without in-app bidding data; the holder is tagged
        // NATIVE_BANNER_AD, and the network details must be PrebidConfigDetails or the cast
        // throws.
        bidHolder = getAdNetworkParams().getInAppBidding()?.let { bidding ->
            PrebidBidHolder(
                bidding,
                null,
                getAdNetworkParams().getNetworkDetails() as PrebidConfigDetails,
                mediatorExtraData,
                AdUnitType.NATIVE_BANNER_AD,
                getAdViewRef()
            )
        }
    }

    /**
     * Ignores its argument and returns the holder's validation data only when that data is a
     * JSONObject.
     */
    override fun getBidJson(data: Any): JSONObject? = bidHolder.validationData?.data as? JSONObject

    override fun getViewData(view: Any?): Any? = null

    override fun getHelperState(): BannerState = mediator.getState()

    fun releaseHelper() {
        mediator.release()
    }

    /**
     * The base is torn down before the mediator is released.
     */
    override fun destroy() {
        super.destroy()
        releaseHelper()
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? = mediator.getPlayerConfig(adDataType, playerConfigOwner)

    override fun loadWebView(view: Any?, adContent: String?): Any? {
        // A view that is not a ViewGroup reaches the finder as null.
        val webView = WebViewFinder.findWebView(view as? ViewGroup)
        if (webView != null) {
            webViewHandler.attachWebView(webView)
            // The original view is returned whether or not a WebView was found.
            return view
        }

        // The fallback lookup is built here but never started.
        @Suppress("UNUSED_VARIABLE")
        val loader = {
            getHelperState().getGenericConfig()?.let {
                AdObjectLocator2.locate(
                    AdObjectType.PREBID_GAM_BANNER_JSON_WEBVIEW,
                    WebView::class.java,
                    AdSearchParams.from(getAdNetworkParams()),
                    it.getJsonMD(),
                ) { webView ->
                    webViewHandler.attachWebView(webView)
                }
            }
        }

        return view
    }
}
