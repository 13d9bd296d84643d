/*
 * Handles AdColony rewarded ads: the constructor loads the AdColony rewarded config from the
 * registry and then loads the ad object. When the ad is shown, it finds the AdColonyInterstitial
 * reachable from the shown view and polls for a WebView inside it. Whatever the poll returns,
 * including null, goes to the controller, and a null result is also reported with the elapsed
 * time. Loading never verifies the ad; it reports it as validated on display instead.
 */
package p.haeg.adapter

import p.haeg.adnetwork.PollingParams
import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import mediation.MediationUtils

class AdColonyRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdAdapter(adNetworkParams, createAdObject(adNetworkParams), false) {

    /**
     * Set only by loadAdapterConfig; reading it before init runs that method throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapterConfig: AdColonyConfig2
    init {
        // Must come before loadAdObject so that adapterConfig is already set if anything reached
        // from loading reads it, such as createAdHandler.
        loadAdapterConfig()
        loadAdObject(adNetworkParams.ad, adNetworkParams.mediationInfo, null, null)
    }

    override fun showAd(view: Any) {
        super.showAd(view)
        // If no AdColonyInterstitial is found, no polling happens and nothing is reported.
        val rewardedAd = AdObjectLocator2.findByClass(AdColonyInterstitial::class.java, view, adapterConfig.interstitialDetails.md)
        rewardedAd?.let { ad ->
            val startTime = System.currentTimeMillis()
            val cfg = adapterConfig.pollerDetails
            // Initial delay, timeout and delay multiplier all come from the config's poller
            // details.
            DynamicPoller.poll(
                PollingParams(
                    cfg.initialDelayMS, cfg.timeoutMS, cfg.delayMultiplier,
                    adNetworkParams.scope, "s0",
                    "Adcolony Webview",
                ),
                {
                    AdObjectLocator2.findByType(AdObjectType.ADCOLONY_REWARDED_WEBVIEW, WebView::class.java, ad, adapterConfig.webViewDetails.md)
                },
                { webView: WebView? ->
                    adController.attachWebView(webView)
                    // attachWebView has already run, even with null; only then is the missing
                    // WebView reported, with the config value converted to Int.
                    if (webView == null){
                        reporter.reportMissingWebView(
                            ad,
                            adapterConfig.webViewDetails.md.toInt(),
                            AdColonyRewardedAdapter::class.java,
                            "onAdDisplayed",
                            System.currentTimeMillis() - startTime,
                            adMonitor?.adData
                        )
                    }
                }
            )
        }
    }

    override fun resumeMonitor() {
        adObject.resume()
    }

    /**
     * The loaded view is ignored; the report always uses the mediation info's ad object and
     * placement id.
     */
    override fun onAdLoaded(adNetworkView: Any) {
        adNetworkParams.adListener?.reportNotVerified(
            adNetworkParams.mediationInfo.adObject,
            AdFormat.REWARDED,
            AdSdk.ADCOLONY,
            adNetworkParams.mediationInfo.placementId,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            adNetworkParams.extraParams
        )
    }

    fun loadAdapterConfig() {
        // A hard cast, so a missing config or one of another type throws here and the constructor
        // fails.
        adapterConfig = AdSdkRegistry.getInstance().getConfig(AdSdk.ADCOLONY, AdFormat.REWARDED) as AdColonyConfig2
    }

    override fun createAdHandler(adView: Any, mediatorExtraData: MediatorExtraData?) {
        // Replaces adObject, the object that resumeMonitor later resumes, with a handler carrying
        // this adapter's config in its revenue data.
        adObject = AdColonyHandler(
            adView,
            featureManager?.params?.activityNames,
            mediatorExtraData,
            AdRevenueData(AdObjectType.ADCOLONY_REWARDED_DATA, adapterConfig),
            eventBus
        )
    }

    companion object Factory {
        /**
         * Lives in the companion because it runs as a superclass constructor argument, before the
         * instance exists; it watches the AdColony interstitial activity by its class name.
         */
        fun createAdObject(adNetworkParams: AdNetworkParams) : FeatureManager {
            return FeatureManager(
                AdColonyFeatureFlow(
                    adNetworkParams.context,
                    adNetworkParams.scope,
                    AdSdk.ADCOLONY,
                    listOf("com.adcolony.sdk.AdColonyInterstitialActivity"),
                    AdFormat.REWARDED,
                    MediationUtils.getAdSdk(adNetworkParams),
                    adNetworkParams.mediationInfo.placementId
                )
            )
        }
    }
}
