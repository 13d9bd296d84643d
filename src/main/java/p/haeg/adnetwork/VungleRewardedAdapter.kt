/*
 * Tracks a Vungle rewarded ad shown through a mediator. The shared Factory builds a
 * FeaturesController naming VungleActivity as the display activity, and init calls setupAd.
 * createAdUnit wraps the ad in an AdWrapper as REWARDED. When the activity is displayed and the
 * rewarded config has poller details, a DynamicPoller searches the window for a WebView and gives
 * it to the blocking handler. The config lives in a companion field that is loaded on first use
 * and reloaded in stopTracking.
 */
package p.haeg.adnetwork

import android.app.Activity

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import org.json.JSONObject
import p.haeg.adapter.DynamicPoller

class VungleRewardedAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(
        adNetworkParams, factory.createAdInstance(adNetworkParams), false,
    ) {

    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both values are required; otherwise adUnit is left unchanged.
        if (adView == null || mediatorExtraData == null) return
        this.adUnit = AdWrapper(
            adView,
            this.getFeatures()?.featuresParams?.displayActivityClassNameList,
            mediatorExtraData,
            AdFormat.REWARDED,
            adTracker.adViewHolder as MetaDataExtractor<Any>,
            eventBus
        )
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        // Without a config or poller details, no polling starts.
        rewardedAdHolder?.getPollerDetails()?.let { pollerConfig ->
            DynamicPoller.create(
                PollingParams(
                    pollerConfig.initialDelayMS,
                    pollerConfig.timeoutMS,
                    pollerConfig.delayMultiplier,
                    params.scope,
                    "VungleRewardedJsonAdNetwork_dmp_pref_key",
                    "VungleRewardedJsonAdNetwork"
                ),
                { ViewWrapper.findWebView(activity.window?.decorView) },
                { view ->
                    blockingHandler.setWebView(view)
                }
            )
        }
    }

    override fun getAdContent(view: Any?, adContent: String?): Any? {
        // The view itself serves as the ad content.
        return view
    }

    override fun extractViewData(view: Any?): Void? {
        return null
    }

    override fun extractAdJson(data: Any): JSONObject? {
        // JSON comes from the wrapper's adDelegate; the result is null when adUnit is not an
        // AdWrapper or the data is not a JSONObject.
        return (adUnit as? AdWrapper)?.let { eventCallbackInfo ->
            eventCallbackInfo.adDelegate?.data as? JSONObject
        }
    }

    private companion object {
        /**
         * This field is shared by all instances and is written only through setRewardedAd.
         */
        var rewardedAdHolder: RewardedAd? = null
        val factory = Factory()

        init {
            // This runs on first use of the companion, which the factory call in the superclass
            // arguments triggers, so the config is loaded before the first instance exists.
            factory.loadRewardedAd()
        }

        fun setRewardedAd(ad: RewardedAd?) {
            rewardedAdHolder = ad
        }

    }

    override fun stopTracking() {
        super.stopTracking()
        // The config is reloaded after tracking stops so the next instance sees the registry's current
        // value.
        factory.loadRewardedAd()
    }

    class Factory {

        fun loadRewardedAd() {
            setRewardedAd(
                AdSdkRegistry.getInstance()
                    .getConfig(AdSdk.VUNGLE, AdFormat.REWARDED) as? RewardedAd
            )
        }

        fun createAdInstance(adNetworkParams: MediationAdSession): FeaturesController {
            // VungleActivity is the rewarded ad's display activity, and the ad unit id comes from
            // the mediator data.
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.VUNGLE,
                    listOf("com.vungle.ads.internal.ui.VungleActivity"),
                    AdFormat.REWARDED,
                    AdSdkResolver.resolveSdk(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    ObserverHandler()
                )
            )
        }

        fun setRewardedAd(ad: RewardedAd?) {
            // The call goes through the companion, which the nested Factory can reach even though
            // it is private.
            VungleRewardedAdapter.setRewardedAd(ad)
        }
    }
}
