/*
 * Tracks a BidMachine rewarded ad on top of AdAdapter, using a FeaturesController that the
 * companion builds with the two full-screen activity names and the rewarded format. The
 * constructor loads the registry config before setupAd, and stopTracking loads it again, so
 * extraction always reads md from the latest config. When the ad loads or its activity appears,
 * dispatchCallback hands the object and the callback name to webViewExtractor, and both result
 * callbacks do nothing. An ad unit is built only when the view, the mediator data and a metadata
 * extractor are all present.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BidMachineRewardedAd (adNetworkParams: MediationAdSession) : AdAdapter(adNetworkParams, Companion(adNetworkParams), doTrackAdClosedExternally = false) {

    companion object {
        /**
         * Called as Companion(adNetworkParams) in the superclass call, before the instance exists,
         * so it can use only the session's event bus, scope and mediator data.
         */
        operator fun invoke(adNetworkParams: MediationAdSession): FeaturesController {
            val featuresParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.BID_MACHINE,
                displayActivityClassNameList = listOf("com.explorestack.iab.mraid.MraidActivity", "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity"),
                presentationAdFormat = AdFormat.REWARDED,
                mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                playerMuter = ObserverHandler(),
            )
            return FeaturesController(featuresParams)
        }
    }


    /**
     * Rewarded BidMachine config from AdSdkRegistry; null when the registry has none or it is not
     * an AdNetworkConfig4.
     */
    private var chartboostConfigRef: AdNetworkConfig4? = null

    init {
        loadChartboostConfig()
        setupAd(adNetworkParams.ad,adNetworkParams.mediatorExtraData, null, null)
    }


    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        dispatchCallback(activity, "onAdDisplayed") {

        }
    }

    private fun dispatchCallback(
        ad: Any?,
        callback: String,
        result: ((WebView?) -> Unit)
    ) {
        // A null ad skips extraction entirely, so result is never called.
        ad?.let { nonNullAd ->
            webViewExtractor.extract(
                WebViewExtractorParams(
                    coroutineScope = adTracker.scope,
                    reflectionId = AdObjectType.BID_MACHINE_REWARDED_WV,
                    from = nonNullAd,
                    md = chartboostConfigRef?.getWvConfig()?.md ?: 0,
                    jsWrapperFlow = blockingHandler::setWebView,
                    adNetworkClass = BidMachineInterstitialAdapter::class.java,
                    functionName = callback,
                    params = adTracker.adResponse as? AdParams,
                    resultCallback = { result(it as? WebView) }
                )
            )
        }
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        dispatchCallback(adNetworkView, "onAdLoaded") {

        }
    }

    override fun stopTracking() {
        super.stopTracking()
        loadChartboostConfig()
    }

    private fun loadChartboostConfig() {
        chartboostConfigRef =
            AdSdkRegistry.getInstance()
                .getConfig(AdSdk.BID_MACHINE, AdFormat.REWARDED)
                ?.let {
                    it as? AdNetworkConfig4
                }
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView != null && mediatorExtraData != null) {
            // Unchecked cast: only the holder's type is tested, not its type argument.
            val metaDataExtractor = adTracker.adViewHolder as? MetaDataExtractor<Any>
            // Without a metadata extractor, adUnit keeps whatever value it had before.
            if (metaDataExtractor != null) {
                adUnit = AdUnitNew(
                    adView,
                    null,
                    AdFormat.REWARDED,
                    mediatorExtraData,
                    metaDataExtractor,
                    getFeatures()
                )
            }
        }
    }
}
