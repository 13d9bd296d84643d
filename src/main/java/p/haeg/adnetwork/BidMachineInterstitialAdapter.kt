/*
 * Tracks a BidMachine interstitial for verification by sending its load and display callbacks to
 * the WebView extractor. The extractor call uses the BidMachine interstitial config taken from
 * AdSdkRegistry. The config is loaded during construction before setupAd, and stopTracking reloads
 * it. If no WebView turns up at load time, the ad is reported as not verified with the
 * AD_VALIDATED_ON_DISPLAY reason.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BidMachineInterstitialAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(adNetworkParams, createConfig(adNetworkParams), false) {

    /**
     * Null before loading, or when the registry entry is not an AdNetworkConfig4; extraction then
     * passes 0 for the md value.
     */
    private var bidMachineAd: AdNetworkConfig4? = null

    init {
        loadBidMachineAd()
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    fun dispatchCallback(
        from: Any?,
        callbackName: String,
        resultCallback: ((WebView?) -> Unit)?
    ) {
        // A null source returns early, so the result callback is never invoked for it.
        from ?: return
        // The wrapped callback passes on a WebView, or null when the extracted object is another
        // type; with no callback, nothing is passed on.
        webViewExtractor.extract(
            WebViewExtractorParams(
                params.scope,
                AdObjectType.BID_MACHINE_INTERSTITIAL_WV,
                from,
                bidMachineAd?.getWvConfig()?.md ?: 0,
                blockingHandler::setWebView,
                BidMachineInterstitialAdapter::class.java,
                callbackName,
                adTracker.adResponse as? AdParams,
                resultCallback?.let { callback -> { callback(it as? WebView) } }
            )
        )
    }

    override fun onAdActivityDisplayed(displayActivity: Activity) {
        super.onAdActivityDisplayed(displayActivity)
        // The empty callback means the display-time extraction result is ignored here.
        dispatchCallback(displayActivity, "onAdDisplayed") {}
    }

    override fun stopTracking() {
        super.stopTracking()
        // Re-reads the registry config after tracking stops, so later extractions use the current
        // entry.
        loadBidMachineAd()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        dispatchCallback(adObject, "onAdLoaded") { webView ->
            webView ?: run {
                // A null WebView means load-time checking failed, so verification is deferred to
                // display.
                params.eventsBridge?.reportNotVerified(
                    params.mediatorExtraData.adObject,
                    AdFormat.INTERSTITIAL,
                    AdSdk.BID_MACHINE,
                    params.mediatorExtraData.adUnitId,
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    params.publisherEventsBridge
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

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView != null && mediatorExtraData != null) {
            // Type erasure means this cast only checks for AdDataExtractor; any other extractor
            // leaves adUnit unchanged.
            val dataExtractor = params.metaDataExtractor as? AdDataExtractor<Any>
            if (dataExtractor != null) {
                adUnit = AdUnitNew(
                    adView,
                    null,
                    AdFormat.INTERSTITIAL,
                    mediatorExtraData,
                    dataExtractor,
                    getFeatures()
                )
            }
        }
    }

    companion object {
        /**
         * Lives in the companion because the superclass constructor needs the controller before
         * the instance exists; it lists the two BidMachine full-screen activity class names.
         */
        fun createConfig(adNetworkParams: MediationAdSession) =
            FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BID_MACHINE,
                    listOf(*
                        arrayOf(
                            "com.explorestack.iab.mraid.MraidActivity",
                            "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity"
                        )
                    ),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    ObserverHandler(),
                    null
                )
            )
    }
}
