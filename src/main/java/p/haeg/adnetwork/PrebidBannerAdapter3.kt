/*
 * Banner adapter for Prebid ads that wires the ad into AdAdapter tracking and routes the
 * creative's WebView to the blocking handler. The constructor builds its FeaturesController with
 * no display activity names, then init runs setupAd and passes the ad view's data to adTracker.
 * attachAdView hands a WebView found in the view hierarchy to blockingHandler, or else extracts
 * one by reflection through BannerWebViewLoader. Player configuration is delegated to a
 * PlayerConfigProvider, which is reloaded when tracking stops.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class PrebidBannerAdapter3(
    adNetworkParams: MediationAdSession,
) : AdAdapter(
    adNetworkParams,
    FeaturesController(
        FeaturesParams(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            emptyList(),
            AdFormat.BANNER,
            AdSdkResolver.getMediationSdk(adNetworkParams),
            adNetworkParams.mediatorExtraData.adUnitId,
            ObserverHandler()
        )
    ),
    false
), PlayerConfigSource {

    /**
     * Source of the defaults and per-owner configs returned by getPlayerDefaults and
     * getPlayerConfig.
     */
    private val playerConfigProvider = PlayerConfigProvider(adNetworkParams)

    init {
        setupAd(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null
        )
        adTracker.setExtraData(adNetworkParams.adView?.adView)
    }

    override fun createAdUnit(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        // mediatorAdData stays null without in-app bidding info; with it, adNetworkParams.adView
        // must be a PrebidAdData or the cast throws.
        mediatorAdData = adNetworkParams.inAppBidding?.let {
            MediatorAdData(
                bidInfo = it,
                adViewHolder = null,
                adpterSdkAdData = adNetworkParams.adView as PrebidAdData,
                mediatorExtraData = mediatorExtraData,
                nativeCallback = AdCallback.NATIVE_BANNER_AD,
                eventBus = eventBus
            )
        }

    }

    override fun getAdJson(data: Any): JSONObject? {
        // The data argument is ignored; the JSON comes from the stored mediator data and is null
        // if that is missing or not a JSONObject.
        return mediatorAdData?.sdkAdData?.data as? JSONObject
    }

    override fun findAdView(view: Any?): Any? {
        return null
    }

    override fun getPlayerDefaults(): PlayerDefaults {
        return playerConfigProvider.playerDefaults
    }

    private fun initRenderer() {
        playerConfigProvider.reload()
    }

    override fun stopTracking() {
        super.stopTracking()
        // The provider reload runs only after the base class has stopped tracking.
        initRenderer()
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase {
        return playerConfigProvider.getPlayerConfig(adDataType, playerConfigOwner)
    }

    /**
     * Starts reflective WebView extraction from the Prebid object using the generic player
     * config's jsonMD; returns null and does nothing without a generic config, and Unit once
     * extraction is requested.
     */
    private class BannerWebViewLoader(private val adapter: PrebidBannerAdapter3) : () -> Unit? {
        override fun invoke(): Unit? {
            val details = adapter.getPlayerDefaults().genericConfig() ?: return null
            ObjectFactory.extract(
                objectType = AdObjectType.PREBID_GAM_BANNER_JSON_WEBVIEW,
                expectedClass = WebView::class.java,
                targetObject = PrebidObjectProvider.getPrebidObjectFromParams(adapter.adNetworkParams),
                arg = details.jsonMD,
                callBack = { webView ->
                    adapter.blockingHandler.setWebView(webView)
                }
            )
            return Unit
        }

    }

    override fun attachAdView(view: Any?, adContent: String?): Any? {
        // Both branches return the view unchanged; they differ only in how the WebView reaches
        // blockingHandler.
        return ViewWrapper.findWebView(view as? ViewGroup)?.let {
            blockingHandler.setWebView(it)
            view
        } ?: run {
            // No WebView in the hierarchy, or the view is not a ViewGroup, so extraction by
            // reflection is used instead.
            BannerWebViewLoader(this).invoke()
            view
        }


    }
}
