package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * AdMob Rewarded Interstitial Ad adapter.
 */
class AdMobRewardedInterstitialAdapter(
    adNetworkParams: MediationAdSession
) : AdAdapter(adNetworkParams, featuresFor(adNetworkParams), false) {

    companion object {
        /**
         * The AdMob activity class name lets full-screen display be detected, and the muter
         * targets the rewarded interstitial audio track.
         */
        private fun featuresFor(params: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    params.eventBus,
                    params.scope,
                    AdSdk.ADMOB,
                    listOf("com.google.android.gms.ads.AdActivity"),
                    AdFormat.REWARDED_INTERSTITIAL,
                    params.mediatorExtraData.mediatorSdk,
                    params.mediatorExtraData.adUnitId,
                    AudioTrackVolumeMuter(
                        PlayerParams(
                            AdSdk.ADMOB,
                            AdFormat.REWARDED_INTERSTITIAL,
                            coroutineScope = params.scope,
                            reflectionId = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                            sharedPrefKeyForStats = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                        )
                    )
                )
            )
        }
    }

    private var mediatorConfig: AdMobRewardedInterstitial? = null

    init {
        // The config is loaded before setupAd, so later callbacks such as onAdLoaded can read it.
        loadMediatorConfig()
        setupAd(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The WebView lookup uses the REWARDED_INTERSTITIAL metadata details. It throws if no config was
        // loaded, and the WebView is attached whenever the async search finds it.
        ObjectFactory.findAll(
            AdObjectType.ADMOB_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            adNetworkView,
            mediatorConfig!!.webViewDetails.getActualMd(params.mediatorExtraData.mediatorSdk, AdFormat.REWARDED_INTERSTITIAL)
        ) { webView -> attachWebView(webView) }
    }

    override fun createAdUnit(adNetworkView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without extra data the previous ad unit is kept unchanged. (Its meta-data collector, AdMetaDataCollector
        // with the ADMOB_REWARDED_INTERSTITIAL_METADATA params, is not in the tree; the ad unit serves.)
        if (adNetworkView != null && mediatorExtraData != null) {
            adUnit = AdUnitNew(
                adNetworkView,
                null,
                AdFormat.REWARDED_INTERSTITIAL,
                mediatorExtraData,
                (params.metaDataExtractor ?: AdDataExtractor<Any>()) as MetaDataExtractor<Any>,
                getFeatures()
            )
        }
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        // Errors are logged and not rethrown, so a failure cannot break the display callback. (The display
        // activity's tracker, UnityActivityTracker on the config's activity details, is not in the tree.)
        try {
            super.onAdActivityDisplayed(activity)
        } catch (e: Exception) {
            p.haeg.adapter.AdLogger.logException(e)
        }
    }

    override fun stopTracking() {
        // The config is reloaded so the next ad uses current settings, and the ad unit is
        // cleared of this ad's data.
        loadMediatorConfig()
        super.stopTracking()
    }

    fun loadMediatorConfig() {
        // This is a hard cast, so a missing or differently typed config throws here.
        mediatorConfig = AdSdkRegistry.getInstance().getConfig(
                AdSdk.ADMOB,
                AdFormat.REWARDED_INTERSTITIAL
            ) as AdMobRewardedInterstitial
    }

    fun attachWebView(webView: WebView) {
        blockingHandler.setWebView(webView)
    }
}
