package p.haeg.adnetwork

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The details come from the companion factory because the superclass constructor needs them before
 * this instance exists.
 */
class AdColonyRewardedAdapter(adNetworkParams: MediationAdSession) :
    BaseAdAdapter(adNetworkParams, FACTORY.createDetails(adNetworkParams), false) {
    companion object {
        val FACTORY: Factory = Factory()
    }

    private lateinit var rewardedConfig: RewardedAdData

    /**
     * rewardedConfig is lateinit and read by onAdViewReady and onAdViewCreated, so it is loaded
     * before the ad is requested.
     */
    init {
        loadConfig()
        requestAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null);
    }



    override fun process() {
        adUnit.process()

    }

    class Factory {
        fun createDetails(adNetworkParams: MediationAdSession): AdapterFeatures {
            return AdapterFeatures(
                AdapterDetailsParams(
                    adNetworkParams.eventBus, adNetworkParams.scope, AdSdk.ADCOLONY,
                    ClassLoaderUtils.classNameList(
                        "com.adcolony.sdk.AdColonyInterstitialActivity"
                    ),
                    AdFormat.REWARDED,
                    AdResponseBuilder.create(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adId
                )
            )
        }
    }

    override fun onAdViewReady(view: Any?) {
        super.onAdViewReady(view);

        // If the view cannot be read as an AdColonyInterstitial, nothing further happens.
        val viewObj = ObjectFactory.create(
            AdColonyInterstitial::class.java, view, rewardedConfig.getObjectDetails().md
        )
        viewObj?.let {
            val startTimeMS = System.currentTimeMillis()
            val poll = rewardedConfig.getPollerDetails()
            // The WebView is polled rather than read once. The polling uses the configured initial
            // delay, timeout and delay multiplier.
            RetryExecutor.execute(
                RetryPolicy(
                    poll.initialDelayMS,
                    poll.timeoutMS,
                    poll.delayMultiplier,
                    adNetworkParams.scope,
                    "s0",
                    "Adcolony Webview"
                ),
                {
                    ObjectFactory.create(
                        AdObjectType.ADCOLONY_REWARDED_WEBVIEW,
                        WebView::class.java,
                        viewObj,
                        rewardedConfig.getWebViewDetails().md
                    )
                }, onComplete = {
                    blockingHandler.handle(it)
                    if (it == null) {
                        cleanupTasks().reportMissingWebView(
                            viewObj,
                            rewardedConfig.getWebViewDetails().md.toInt(),
                            AdColonyRewardedAdapter::class.java,
                            "onAdDisplayed",
                            startTimeMS - System.currentTimeMillis(),
                            adTracker?.adResponse
                        )
                    }
                }
            )
        }
    }

    /**
     * Verification is reported as deferred to display time rather than checked at load.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        adNetworkParams.listener?.notifyVerified(
            adNetworkParams.mediatorExtraData.adObject,
            AdFormat.REWARDED,
            AdSdk.ADCOLONY,
            adNetworkParams.mediatorExtraData.adId,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            adNetworkParams.adView
        );
    }

    fun loadConfig() {
        rewardedConfig = AdSdkRegistry.getInstance().getConfig(
            AdSdk.ADCOLONY, AdFormat.REWARDED
        ) as RewardedAdData
    }

    /**
     * This builds the ad unit that process() delegates to.
     */
    override fun onAdViewCreated(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        val displayClasses = features?.featuresParams?.displayActivityClassNameList
        adUnit = AdColonyRewardedAdUnit(
            adView,
            displayClasses,
            mediatorExtraData, AdCreativeTracker(AdObjectType.ADCOLONY_REWARDED_DATA, rewardedConfig), eventBus
        )
    }
}
