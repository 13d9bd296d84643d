package p.haeg.adnetwork

import android.app.Activity

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import org.json.JSONObject

/**
 * The factory is in the companion because the superclass constructor arguments use it before an
 * instance exists.
 */
class VungleRewardedAdapter(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter2(
        adNetworkParams, factory.createAdInstance(adNetworkParams), false,
    ) {

    init {
        initAd(adNetworkParams.getAdObject(), adNetworkParams.getMediatorData(), null)
    }

    override fun setupAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both values are required; otherwise eventCallbacks is left unchanged.
        if (adView == null || mediatorExtraData == null) return
        this.eventCallbacks = AdWrapper(
            adView,
            this.getFeatures()?.getFeaturesParams()?.getActivityClassNames(),
            mediatorExtraData,
            AdFormat.REWARDED,
            getAdInfo().getAdViewHolder() as AdDataHolder,
            getEventBus()
        )
    }

    override fun showView(adNetworkView: Any?) {
        processView(adNetworkView)
    }

    override fun onActivityStart(activity: Activity) {
        super.onActivityStart(activity)
        // Polling runs only when a rewarded config is loaded. It looks for the activity's WebView
        // using the configured delay, timeout and multiplier, then hands it to webViewHandler.
        rewardedAdHolder?.getPollerDetails()?.let { pollerConfig ->
            RetryExecutor.start(
                RetryPolicy(
                    pollerConfig.initialDelayMS,
                    pollerConfig.timeoutMS,
                    pollerConfig.delayMultiplier,
                    getAdNetworkInfo().getScope(),
                    "VungleRewardedJsonAdNetwork_dmp_pref_key",
                    "VungleRewardedJsonAdNetwork"
                ),
                { ViewWrapper.getWebView(activity) },
                { view ->
                    webViewHandler.handleWebView(view)
                }
            )
        }
    }

    override fun getAdData(view: Any?, adContent: String?): Any? {
        return view
    }

    override fun getNullView(view: Any?): Any? {
        return null
    }

    override fun extractJson(data: Any): JSONObject? {
        return eventCallbacks?.let { eventCallbackInfo ->
            eventCallbackInfo.getDataExtractor()?.data as? JSONObject
        }
    }

    private companion object {
        /**
         * This is shared by every instance. The companion init fills it once, on the first access
         * to the companion, which happens during the first construction.
         */
        var rewardedAdHolder: RewardedAd? = null
        val factory = Factory()

        init {
            factory.loadRewardedAd()
        }

        fun setRewardedAd(ad: RewardedAd?) {
            rewardedAdHolder = ad
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The config is reloaded after destroy so the next instance sees the registry's current
        // value.
        factory.loadRewardedAd()
    }

    class Factory {

        fun loadRewardedAd() {
            // The safe cast means a missing or mismatched config leaves the holder null, which
            // disables the poller.
            setRewardedAd(
                AdNetworkRegistry.getInstance()
                    .getConfig(AdSdk.VUNGLE, AdFormat.REWARDED) as? RewardedAd
            )
        }

        fun createAdInstance(adNetworkParams: AdNetworkParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.getEventBus(),
                    adNetworkParams.getScope(),
                    AdSdk.VUNGLE,
                    listOf("com.vungle.ads.internal.ui.VungleActivity"),
                    AdFormat.REWARDED,
                    AdSdkResolver.resolveSdk(adNetworkParams),
                    adNetworkParams.getMediatorData().getAdUnitId(),
                    ObserverHandler()
                )
            )
        }

        fun setRewardedAd(ad: RewardedAd?) {
            VungleRewardedAdapter.setRewardedAd(ad)
        }
    }
}
