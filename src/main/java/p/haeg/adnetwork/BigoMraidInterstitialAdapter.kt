/*
 * Adapts Bigo Ads MRAID interstitials. At construction it builds a FeaturesController that carries
 * a MediaPlayerMuter and Bigo's activity class names, binds the interstitial JSON config, and sets
 * up the ad. When the ad loads, each WebView found in the ad view is added to the blocking
 * handler. When the ad or its activity is displayed, the web view extractor runs on that object
 * and hands its results to blockingHandler.setWebView. The bound config's webViewConfig.md sets
 * the search depth, and the config is bound again after stopTracking.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import p.haeg.adapter.AdObjectType

class BigoMraidInterstitialAdapter(
    adNetworkParams: MediationAdSession,
) : AdAdapter(
    adNetworkParams,
    createInterstitialHandler(adNetworkParams),
    false
) {

    /**
     * This is null until bindInterstitialAd runs. It supplies the WebView search depth, and it
     * must be set before createAdUnit will build an ad unit.
     */
    private var interstitialAd: InterstitialJsonAd? = null

    companion object {
        /**
         * Called for each WebView that is found when the ad loads.
         */
        private fun onWebViewReady(self: BigoMraidInterstitialAdapter, ext: Any?, webView: WebView) {
            self.blockingHandler.addWebView(webView)
        }

        /**
         * These helpers live in the companion because they run inside the superclass constructor
         * arguments, before any instance exists.
         */
        private fun createInterstitialHandler(adNetworkParams: MediationAdSession) =
            FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BIGO_ADS,
                    getActivityClassNames(),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerConfig(adNetworkParams)
                )
            )

        fun createPlayerConfig(adNetworkParams: MediationAdSession): MediaPlayerMuter {
            // The same value is passed as the object type and, through its name, as a string.
            val adObjectType = AdObjectType.BIGO_INTERSTITIAL_MEDIA
            return MediaPlayerMuter(
                PlayerParams(
                    AdSdk.BIGO_ADS,
                    AdFormat.INTERSTITIAL,
                    AdDataType.MRAID,
                    adNetworkParams.scope,
                    adObjectType,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    adObjectType.name,
                    PlayerConfigOwner.AD
                )
            )
        }

        /**
         * These are the Bigo activity class names handed to the FeaturesController.
         */
        fun getActivityClassNames(): List<String> {
            return (
                listOf(
                    "sg.bigo.ads.api.AdActivity",
                    "sg.bigo.ads.api.CompanionAdActivity"
                )
            )
        }
    }

    /**
     * This block comes after the interstitialAd declaration. Placed earlier, the `= null`
     * initializer would run afterwards and wipe the config. The config is bound before setupAd so
     * that setupAd sees it.
     */
    init {
        bindInterstitialAd()
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        // Player-data subscribers are notified with the activity before the extraction starts on
        // that activity.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        invokeOnView(activity, "onAdActivityDisplayed")
    }

    override fun stopTracking() {
        super.stopTracking()
        // The config is bound again so the next ad reads the registry's current entry.
        bindInterstitialAd()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The depth is null when no config is bound.
        ObjectFactory.findAll(
            AdObjectType.BIGO_INTERSTITIAL_WV,
            WebView::class.java,
            adNetworkView,
            interstitialAd?.webViewConfig?.md
        ) { extractedWebView ->
            onWebViewReady(this, adNetworkView, extractedWebView)
        }
    }

    /**
     * The cast throws if the registry holds no InterstitialJsonAd for Bigo interstitials.
     */
    private fun bindInterstitialAd() {
        interstitialAd =
            AdSdkRegistry.getInstance().getConfig(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as InterstitialJsonAd
    }

    private fun invokeOnView(view: Any?, funcName: String) {
        // Nothing happens for a null view.
        view ?: return
        // Results arrive through jsWrapperFlow, so resultCallback is left empty. The depth falls
        // back to 7 when no config is bound.
        webViewExtractor.extract(
            WebViewExtractorParams(
                coroutineScope = params.scope,
                reflectionId = AdObjectType.BIGO_INTERSTITIAL_WV,
                from = view,
                md = interstitialAd?.webViewConfig?.md ?: 7,
                jsWrapperFlow = blockingHandler::setWebView,
                adNetworkClass = BigoMraidInterstitialAdapter::class.java,
                functionName = funcName,
                params = (adTracker.adResponse as? AdParams)?.apply {
                    // as? returns the tracker's own object, so this changes the adResponse itself,
                    // not a copy. If the response is not an AdParams, null is passed.
                    adDataType = AdDataType.MRAID
                },
                resultCallback = { }
            )
        )
    }

    override fun onAdDisplayed(adView: Any?) {
        super.onAdDisplayed(adView)
        invokeOnView(adView, "onAdDisplayed")
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // An ad unit is built only when the view, the extra data, a MetaDataExtractor and the
        // config are all present. Otherwise adUnit keeps its previous value.
        if (adView != null && mediatorExtraData != null) {
            // Type erasure means as? only checks for MetaDataExtractor, not for its type argument.
            @Suppress("UNCHECKED_CAST")
            val mediaData = params.metaDataExtractor as? MetaDataExtractor<Any>
            if (mediaData != null && interstitialAd != null) {
                adUnit = AdUnitNew(
                    adView,
                    null,
                    AdFormat.INTERSTITIAL,
                    mediatorExtraData,
                    mediaData,
                    getFeatures(),
                )
            }
        }
    }
}
