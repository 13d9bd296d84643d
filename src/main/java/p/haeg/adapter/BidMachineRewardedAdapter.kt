/*
 * Plugs a BidMachine rewarded ad into AdNetworkAdapterBase. The companion builds the
 * FeatureManager from AdNetworkParams that carry the two VAST activity names and a
 * BidMachineVideoAdapter player flow. init then calls initAdView with the params' ad object.
 * bindAdView creates a PlayerFlow only when the view, the extra data and AdMobConfig details are
 * all present. When the display activity appears, the base handling runs first and the activity is
 * then posted as ON_AD_PLAYER_DATA_READY.
 */
package p.haeg.adapter

import p.haeg.adnetwork.PollingParams
import p.haeg.adnetwork.AdEventType

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * createFeatures runs while the super-constructor arguments are evaluated, so it can use only the
 * incoming params, not instance state.
 */
class BidMachineRewardedAdapter(adNetworkParams: AdNetworkParams2) : AdNetworkAdapterBase(
    params = adNetworkParams,
    featureManager = createFeatures(adNetworkParams),
    shouldRelocateAdView = false,
) {

    init {
        initAdView(params.adObject, params.adConfig, null)
    }

    override fun bindAdView(adView: Any?, adExtraData: MediatorExtraData?) {
        if (adView == null || adExtraData == null) return
        // Any details type other than AdMobConfig leaves playerFlow unset, with no error.
        val details = adapterConfig.details as? AdMobConfig ?: return

        playerFlow = PlayerFlow(
            adObject = adView,
            activityNames = featureManager?.getParams()?.activityNames,
            adFormat = AdFormat.REWARDED,
            adExtraData = adExtraData,
            details = details,
            eventBus = eventBus
        )
    }

    override fun onAdDisplayActivity(activity: Activity) {
        super.onAdDisplayActivity(activity)
        // Posting after super keeps the base class's own activity handling ahead of the
        // player-data listeners.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun onAdDisplay(ad: Any?) {
        showAd(ad)
    }

    companion object {
        /**
         * Passed to the features as activityNames. Both VAST activity class names are listed so
         * that either package is matched.
         */
        private fun getActivityNames(): List<String> = listOf(
            "com.explorestack.iab.vast.activity.VastActivity",
            "io.bidmachine.iab.vast.activity.VastActivity"
        )

        fun createFeatures(params: AdNetworkParams2) = FeatureManager(
            AdNetworkParams(
                adUnitId = params.adUnitId,
                context = params.context,
                adSdk = AdSdk.BID_MACHINE,
                activityNames = getActivityNames(),
                adFormat = AdFormat.REWARDED,
                mediatedAdSdk = MediatedSdkResolver.getMediatedAdSdk(params),
                adNetworkDetails = params.adConfig.networkDetails,
                flowParams = createPlayerFlow(params)
            )
        )

        fun createPlayerFlow(adNetworkParams: AdNetworkParams2): BidMachineVideoAdapter {
            // A missing config, a config that is not a BidMachineConfig, or absent poller details
            // all make pollerConfig null. The player flow is then built without polling.
            val configDetails : RefDynamicPollerConfigAdNetworksDetails? =
                (AdSdkRegistry.getInstance().getConfig(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? BidMachineConfig)?.getPollerDetails()
            val pollerConfig = configDetails?.let {
                // timeoutMS becomes maxDurationMS. The stats shared-pref key and the description
                // are fixed strings.
                PollingParams(
                    initialDelayMS = it.initialDelayMS,
                    maxDurationMS = it.timeoutMS,
                    delayMultiplier = it.delayMultiplier,
                    coroutineScope = adNetworkParams.context,
                    callbackDispatcher = el.a1_2.c(),
                    sharedPrefKeyForStats = "javaClassBm_Shared_Pref_key",
                    description = "javaClass",
                )
            }

            // Unlike the Bigo player flow, tag is null here and a pollerConfig is passed.
            return BidMachineVideoAdapter(
                PlayerFlowParams(
                    adSdk = AdSdk.BID_MACHINE,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdDataType.VAST,
                    context = adNetworkParams.context,
                    mediumType = AdObjectType.BID_MACHINE_REWARDED_MEDIA_PLAYER,
                    jsConfiguration = el.a1_2.a(),
                    statsConfiguration = el.a1_2.c(),
                    tag = null,
                    configOwner = PlayerConfigOwner.AD,
                    pollerConfig = pollerConfig,
                )
            )
        }
    }

}
