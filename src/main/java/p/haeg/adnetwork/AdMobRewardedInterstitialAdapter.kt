package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * AdMob Rewarded Interstitial Ad adapter.
 */
class AdMobRewardedInterstitialAdapter(
    adNetworkParams: AdNetworkParams
) : AdAdapter(adNetworkParams, featuresFor(adNetworkParams), false) {

    companion object {
        /**
         * The AdMob activity class name lets full-screen display be detected, and the muter
         * targets the rewarded interstitial audio track.
         */
        private fun featuresFor(params: AdNetworkParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    params.getEventHandler(),
                    params.getCoroutineScope(),
                    AdSdk.ADMOB,
                    listOf("com.google.android.gms.ads.AdActivity"),
                    AdFormat.REWARDED_INTERSTITIAL,
                    AdSdkResolver.getAdSdk(params),
                    params.getMediationInfo().getAdapterName(),
                    AudioTrackVolumeMuter(
                        PlayerParams(
                            AdSdk.ADMOB,
                            AdFormat.REWARDED_INTERSTITIAL,
                            coroutineScope = params.getCoroutineScope(),
                            objectType = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                            tag = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                        )
                    )
                )
            )
        }
    }

    private var mediatorConfig: AdMobRewardedInterstitial? = null
    private var activityTracker: UnityActivityTracker? = null

    init {
        // The config is loaded before setData, so later callbacks such as onAdLoaded can read it.
        loadMediatorConfig()
        setData(
            adNetworkParams.getAdObject(),
            adNetworkParams.getMediationInfo(),
            AdCategory.REWARDED_INTERSTITIAL_AD_HTML,
            null
        )
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The WebView lookup uses the REWARDED metadata details. It throws if no config was
        // loaded, and the WebView is attached whenever the async search finds it.
        ObjectFactory.findObjectAsync(
            AdObjectType.ADMOB_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            adNetworkView,
            mediatorConfig!!.getWebViewDetails().getActualMd(metaDataCollector.getAdSdk(), AdFormat.REWARDED)
        ) { webView -> attachWebView(webView) }
    }

    override fun onAdDisplayed(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        val metaDataParams = MetaDataParams(
            getAdNetworkParams().getMediationInfo().getMediatorSdk(),
            AdFormat.REWARDED_INTERSTITIAL,
            AdObjectType.ADMOB_REWARDED_INTERSTITIAL_METADATA,
            null
        )
        // Without extra data the previous collector is kept unchanged.
        if (mediatorExtraData != null) {
            metaDataCollector =
                AdMetaDataCollector(
                    adView,
                    getFeaturesController()?.getFeaturesParams()?.getActivityClassNames(),
                    getEventHandler(),
                    adFormat,
                    mediatorExtraData,
                    metaDataParams
                )
        }
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        // Tracking errors are logged and not rethrown, so a tracker failure cannot break the
        // display callback.
        try {
            super.onAdActivityDisplayed(activity)
            // Tracking is skipped entirely when no config is loaded.
            mediatorConfig?.let { config ->
                activityTracker = UnityActivityTracker(
                    config.getActivityDetails(),
                    config.getDetails(),
                    getMediationInfo().getTrackerParams(),
                    getMediationInfo().getTrackerConfig()
                )
                activityTracker?.track(activity)
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    override fun stopTracking() {
        // The config is reloaded so the next ad uses current settings, and the collector is
        // cleared of this ad's data.
        loadMediatorConfig()
        metaDataCollector.reset()
    }

    override fun destroy() {
        // The tracker is released before super.destroy(), and the field is nulled so a repeated
        // destroy does not release it twice.
        activityTracker?.release()
        activityTracker = null
        super.destroy()
    }

    fun loadMediatorConfig() {
        // This is a hard cast, so a missing or differently typed config throws here.
        mediatorConfig = ConfigManager.getInstance().getConfig(
                AdSdk.ADMOB,
                AdFormat.REWARDED_INTERSTITIAL
            ) as AdMobRewardedInterstitial
    }

    fun attachWebView(webView: WebView) {
        webViewHolder.setWebView(webView)
    }
}
