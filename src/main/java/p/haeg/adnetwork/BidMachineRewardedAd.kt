package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The features controller is built from the same session by the companion's invoke before this
 * class's init runs.
 */
internal class BidMachineRewardedAd (adNetworkParams: MediationAdSession) : AdAdapter(adNetworkParams, Companion(adNetworkParams), adNetworkParamsAdView = false) {

    companion object {
        operator fun invoke(adNetworkParams: MediationAdSession): FeaturesController {
            val featuresParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                jobRunner = adNetworkParams.scope,
                adSdk = AdSdk.BID_MACHINE,
                displayActivityClassNameList = listOf("com.explorestack.iab.mraid.MraidActivity", "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity"),
                adFormat = AdFormat.REWARDED,
                customAdResponseBuilder = AdResponseBuilder(adNetworkParams),
                unitId = adNetworkParams.mediatorExtraData.adUnitId,
                customPlayerConfig = ObserverHandler(),
            )
            return FeaturesController(featuresParams)
        }
    }


    private var chartboostConfigRef: AdNetworkConfig4? = null

    /**
     * The config lookup comes before bindAd, so chartboostConfigRef is already set for anything
     * bindAd triggers.
     */
    init {
        loadChartboostConfig()
        bindAd(adNetworkParams.ad,adNetworkParams.mediatorExtraData, null, null)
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
        // A null ad does nothing. md falls back to 0 when no config of the expected type is
        // registered.
        ad?.let { nonNullAd ->
            cleanupTasks.extract(
                WebViewExtractorParams(
                    jobRunner = adTracker.scope,
                    objectType = AdObjectType.BID_MACHINE_REWARDED_WV,
                    ad = nonNullAd,
                    md = chartboostConfigRef?.wvConfig?.md ?: 0,
                    blockingHandlerType = blockingHandler,
                    adapterClass = BidMachineInterstitialAdapter::class.java,
                    callbackName = callback,
                    adResponse = adTracker.adResponse,
                    onExtractionFinished = result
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
        // Reloaded after stopping, so the next tracking uses the registry's current entry.
        loadChartboostConfig()
    }

    private fun loadChartboostConfig() {
        chartboostConfigRef =
            AdSdkRegistry.getInstance()
                .getConfig(AdSdk.BID_MACHINE, AdFormat.REWARDED)
                ?.let {
                    // A registry entry of another type leaves the ref null instead of throwing.
                    it as? AdNetworkConfig4
                }
    }

    override fun setMediatorData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adUnit is set only when both values are non-null and adViewHolder is a
        // MetaDataExtractor. Otherwise the previous value stays.
        if (adView != null && mediatorExtraData != null) {
            val metaDataExtractor = adTracker.adViewHolder as? MetaDataExtractor
            if (metaDataExtractor != null) {
                adUnit = BidMachineBannerAd(
                    adView,
                    features?.featuresParams?.displayActivityClassNameList,
                    AdFormat.REWARDED,
                    mediatorExtraData,
                    metaDataExtractor,
                    eventBus
                )
            }
        }
    }
}
