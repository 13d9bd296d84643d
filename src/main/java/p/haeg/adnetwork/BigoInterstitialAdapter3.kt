package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class BigoInterstitialAdapter3(
    adNetworkParams: MediationAdSession,
) : AdAdapter<FeaturesControllerParams>(
    adNetworkParams,
    createInterstitialHandler(adNetworkParams),
    false
) {

    private var interstitialAd: InterstitialJsonAd? = null

    companion object {
        private fun onWebViewReady(self: BigoInterstitialAdapter3, ext: Any?, webView: WebView) {
            self.blockingHandler.onWebViewReady(webView)
        }

        private fun createInterstitialHandler(adNetworkParams: MediationAdSession) =
            FeaturesController(
                FeaturesControllerParams(
                    adNetworkParams.getEventBus(),
                    adNetworkParams.getScope(),
                    AdSdk.BIGO_ADS,
                    getActivityClassNames(),
                    AdFormat.INTERSTITIAL,
                    AdSdkResolver.resolve(adNetworkParams),
                    adNetworkParams.mediatorExtraData.getAdUnitId(),
                    createPlayerConfig(adNetworkParams)
                )
            )

        fun createPlayerConfig(adNetworkParams: MediationAdSession): BigoAdConfig {
            val adObjectType = AdObjectType.BIGO_INTERSTITIAL_MEDIA
            return BigoAdConfig(
                PlayerParams(
                    AdSdk.BIGO_ADS,
                    AdFormat.INTERSTITIAL,
                    AdDataType.MRAID,
                    adNetworkParams.getScope(),
                    adObjectType,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    adObjectType.name,
                    PlayerConfigOwner.AD
                )
            )
        }

        /**
         * Both Bigo activity class names are passed to the features controller as the display
         * activities to watch.
         */
        fun getActivityClassNames(): List<String> {
            return ClassLoaderUtils.toList(
                arrayOf(
                    "sg.bigo.ads.api.AdActivity",
                    "sg.bigo.ads.api.CompanionAdActivity"
                )
            )
        }
    }

    init {
        // The registry entry is read on construction and again after each stopTracking, so each
        // tracking cycle uses the registry's current entry.
        bindInterstitialAd()
        initMediatorData(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        // The player-data event carries the activity and is posted before the WebView lookup on
        // that activity.
        getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        invokeOnView(activity, "onAdActivityDisplayed")
    }

    override fun stopTracking() {
        super.stopTracking()
        bindInterstitialAd()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // After load, the WebView is located inside the ad view. Once found, it is passed to
        // blockingHandler through onWebViewReady.
        ViewCreator.createInlineFor(
            AdObjectType.BIGO_INTERSTITIAL_WV,
            WebView::class.java,
            adNetworkView,
            interstitialAd?.getDetails()?.md
        ) { extractedWebView ->
            onWebViewReady(this, adNetworkView, extractedWebView as WebView)
        }
    }

    private fun bindInterstitialAd() {
        interstitialAd =
            AdSdkRegistry.getInstance().getConfig(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as InterstitialJsonAd
    }

    private fun invokeOnView(view: Any?, funcName: String) {
        // A null view ends the lookup without starting an extraction.
        view ?: return
        getWebViewExtractor().extract<WebView, Nothing>(
            WebViewExtractorParams(
                coroutineScope = adLoader.getScope(),
                viewAdObjectType = AdObjectType.BIGO_INTERSTITIAL_WV,
                holder = view,
                fields = interstitialAd?.getDetails()?.md ?: 7,
                webViewReadyCallback = blockingHandler,
                objectTypeForEvent = BidMachineInterstitialAdapter::class.java,
                eventName = funcName,
                response = adTracker?.getAdResponse()?.apply {
                    // apply sets adDataType on the same object that getAdResponse returned. It
                    // does not change a copy.
                    adDataType = AdDataType.MRAID
                },
                onWebViewFound = { _: WebView -> }
            )
        )
    }

    override fun onAdDisplayed(adView: Any?) {
        super.onAdDisplayed(adView)
        invokeOnView(adView, "onAdDisplayed")
    }

    override fun attachMediatorData(adView: Any?, mediatorExtraData: MediatorData?) {
        // adViewHolder is replaced only when the view, the mediator data, a MetaDataExtractor
        // media source and the registry entry are all present. Otherwise the previous holder
        // stays.
        if (adView != null && mediatorExtraData != null) {
            val mediaData = adLoader.getMediaData() as? MetaDataExtractor
            if (mediaData != null && interstitialAd != null) {
                adViewHolder = AdViewHolder(
                    adView,
                    getFeatures()?.getFeaturesParams()?.getDisplayActivityClassNameList(),
                    AdFormat.INTERSTITIAL,
                    mediatorExtraData,
                    mediaData,
                    getEventBus(),
                )
            }
        }
    }
}
