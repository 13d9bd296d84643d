/*
 * Adapts an AdColony rewarded ad to the shared AdAdapter flow. It loads the AdColony rewarded
 * config once, reports the ad as not verified when it loads, and on display tries to find its
 * WebView. It does this by pulling the AdColonyInterstitial out of the displayed view and then
 * polling, with growing delays, for a WebView inside it. The result goes to the blocking handler,
 * and a missing WebView is reported.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adapter.DynamicPoller

class AdColonyRewardedAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(adNetworkParams, FACTORY.createDetails(adNetworkParams), false) {
    /**
     * Kept in the companion so that the supertype constructor call can use it, since instance
     * members cannot be reached there.
     */
    companion object {
        val FACTORY: Factory = Factory()
    }

    /**
     * Set only by loadConfig; onAdDisplayed and createAdUnit read it, and an
     * UninitializedPropertyAccessException is thrown if either runs first.
     */
    private lateinit var rewardedConfig: RewardedAdData

    init {
        // Runs before setupAd so that rewardedConfig is already set when setup and any later
        // callbacks need it.
        loadConfig()
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null);
    }




    class Factory {
        fun createDetails(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus, adNetworkParams.scope, AdSdk.ADCOLONY,
                    listOf(
                        "com.adcolony.sdk.AdColonyInterstitialActivity"
                    ),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId
                )
            )
        }
    }

    /**
     * Does nothing beyond the superclass when the view cannot be turned into an
     * AdColonyInterstitial; otherwise the poller keeps retrying the WebView lookup until it
     * succeeds or the configured timeout passes.
     */
    override fun onAdDisplayed(view: Any?) {
        super.onAdDisplayed(view);

        val viewObj = ObjectFactory.create(
            AdColonyInterstitial::class.java, view, rewardedConfig.objConfig.md
        )
        viewObj?.let {
            // Taken before polling starts so the missing-WebView report carries the search time;
            // starting at 1000 and failing at 3500 reports 2500 ms.
            val startTimeMS = System.currentTimeMillis()
            val poll = rewardedConfig.pollerConfig
            DynamicPoller.create(
                PollingParams(
                    poll.initialDelayMS,
                    poll.timeoutMS,
                    poll.delayMultiplier,
                    params.scope,
                    "s0",
                    "Adcolony Webview"
                ),
                {
                    // Called on each poll attempt; a null result makes the poller try again after
                    // the next, longer delay.
                    ObjectFactory.create(
                        AdObjectType.ADCOLONY_REWARDED_WEBVIEW,
                        WebView::class.java,
                        viewObj,
                        rewardedConfig.webViewConfig.md
                    )
                }, callback = {
                    blockingHandler.setWebView(it)
                    if (it == null) {
                        // Reached only when polling ended without a WebView; the blocking handler
                        // has already been given null just before this.
                        webViewExtractor.reportMissingWebView(
                            viewObj,
                            rewardedConfig.webViewConfig.md.toInt(),
                            AdColonyRewardedAdapter::class.java,
                            "onAdDisplayed",
                            System.currentTimeMillis() - startTimeMS,
                            adTracker.adResponse as? AdParams
                        )
                    }
                }
            )
        }
    }

    /**
     * Does not call the superclass; it only reports that verification is postponed until display,
     * sending an empty ad unit id when none is known.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        params.eventsBridge?.reportNotVerified(
            params.mediatorExtraData.adObject,
            AdFormat.REWARDED,
            AdSdk.ADCOLONY,
            params.mediatorExtraData.adUnitId ?: "",
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            params.publisherEventsBridge
        );
    }

    fun loadConfig() {
        // The cast throws if the registry returns anything other than a RewardedAdData, null
        // included.
        rewardedConfig = AdSdkRegistry.getInstance().getConfig(
            AdSdk.ADCOLONY, AdFormat.REWARDED
        ) as RewardedAdData
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // With no view or no mediator data, adUnit is left as it was and nothing is created.
        if (adView == null || mediatorExtraData == null) return
        adUnit = AdUnitNew(
            adView,
            null, AdFormat.REWARDED,
            mediatorExtraData, AdCreativeTracker(AdObjectType.ADCOLONY_REWARDED_DATA, rewardedConfig), getFeatures()
        )
    }
}
