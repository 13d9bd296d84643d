package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The features config comes from the companion because it must exist before the superclass
 * constructor runs.
 */
internal class BidMachineInterstitialAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(adNetworkParams, createConfig(adNetworkParams), false) {

    private var bidMachineAd: AdNetworkConfig4? = null

    /**
     * The config is loaded before the session's ad is wrapped, so callbacks fired later can read
     * its md value.
     */
    init {
        loadBidMachineAd()
        onAdViewReady(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData())
    }

    fun dispatchCallback(
        from: Any?,
        callbackName: String,
        resultCallback: ((WebView?) -> Unit)?
    ) {
        // A null source skips extraction, and resultCallback is never called.
        from ?: return
        getWebViewExtractor().extract(
            WebViewExtractorParams(
                getAdNetworkParams().getScope(),
                AdObjectType.BID_MACHINE_INTERSTITIAL_WV,
                from,
                bidMachineAd?.getDetails()?.md ?: 0,
                blockingHandler,
                BidMachineInterstitialAdapter::class.java,
                callbackName,
                adTracker?.adResponse,
                resultCallback
            )
        )
    }

    override fun onAdActivityDisplayed(displayActivity: Activity) {
        super.onAdActivityDisplayed(displayActivity)
        // The display result is ignored.
        dispatchCallback(displayActivity, "onAdDisplayed") {}
    }

    override fun stopTracking() {
        super.stopTracking()
        // The config is reloaded after tracking stops, so the next ad uses the registry's current
        // config.
        loadBidMachineAd()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        dispatchCallback(adObject, "onAdLoaded") { webView ->
            webView ?: run {
                getAdNetworkParams().getNotVerifyListener()?.onAdNotVerified(
                    getAdNetworkParams().getMediatorExtraData().getMediator(),
                    AdFormat.INTERSTITIAL,
                    AdSdk.BID_MACHINE,
                    getAdNetworkParams().getMediatorExtraData().getAdUnitId(),
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    getAdNetworkParams().getAdInfo()
                )
            }
        }
    }

    fun loadBidMachineAd() {
        bidMachineAd = AdSdkRegistry.getInstance().getConfig(
            AdSdk.BID_MACHINE,
            AdFormat.INTERSTITIAL
        ) as? AdNetworkConfig4
    }

    override fun onAdViewReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adUnit is replaced only when both arguments are non-null and the extractor is an
        // AdDataExtractor. Otherwise the previous value stays.
        if (adView != null && mediatorExtraData != null) {
            val dataExtractor = getAdNetworkParams().getDataExtractor() as? AdDataExtractor
            if (dataExtractor != null) {
                adUnit = BidMachineBannerAd(
                    adView,
                    getFeaturesController()?.featuresParams?.displayActivityClassNameList,
                    AdFormat.INTERSTITIAL,
                    mediatorExtraData,
                    dataExtractor,
                    getEventReporter()
                )
            }
        }
    }

    companion object {
        /**
         * Names the two full-screen activity classes, passed through collectClassNames, that the
         * features config is built with.
         */
        fun createConfig(adNetworkParams: MediationAdSession) =
            FeaturesController(
                FeaturesParams(
                    adNetworkParams.getEventBus(),
                    adNetworkParams.getScope(),
                    AdSdk.BID_MACHINE,
                    ClassLookup.ClassLoaderUtils.collectClassNames(
                        arrayOf(
                            "com.explorestack.iab.mraid.MraidActivity",
                            "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity"
                        )
                    ),
                    AdFormat.INTERSTITIAL,
                    AdSdkResolver.resolve(adNetworkParams),
                    adNetworkParams.getMediatorExtraData().getAdUnitId(),
                    ObserverHandler()
                )
            )
    }
}
