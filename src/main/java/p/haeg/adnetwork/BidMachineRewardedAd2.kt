/*
 * Builds a rewarded ad adapter for AdSdk.BID_MACHINE. Before the superclass constructor runs, the
 * companion assembles a FeaturesController that carries a VAST player config and, when the
 * registry provides one, a dynamic poller. Init then registers the mediation ad with its extra
 * data. A display view monitor is created only when the view and extra data are both present and
 * the values extractor is an AdDataExtractor. Attaching an activity posts ON_AD_PLAYER_DATA_READY
 * with that activity after the base handling, and handleAdView passes views on to onViewCreated.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class BidMachineRewardedAd2(adNetworkParams: MediationAdSession) :
    AbstractAdNetworkParams(
        adNetworkParams,
        createAdConfig(adNetworkParams),
        false
    ) {

    init {
        setMediationSdkAd(
            adNetworkParams.ad, adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun createDisplayViewMonitor(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        // If either argument is null, the method returns without creating a monitor. A values
        // extractor of any other type also leaves displayViewMonitor unchanged.
        if (adView == null || mediatorExtraData == null) return
        (adNetworkParams.valuesExtractor as? AdDataExtractor)
            ?.let { playerValuesExtractor ->
                displayViewMonitor = BidMachineBannerAd(
                    adView,
                    featuresController?.featuresParams?.displayActivityClassNameList,
                    AdFormat.REWARDED,
                    mediatorExtraData, playerValuesExtractor,
                    eventBus
                )
            }
    }

    override fun onAttachActivity(activity: Activity?) {
        super.onAttachActivity(activity)
        // The event is posted only after super.onAttachActivity returns, so listeners are notified
        // after the base attach has finished.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun handleAdView(view: Any?) {
        onViewCreated(view)
    }


    companion object {
        fun createPlayerConfig(adNetworkParams: MediationAdSession): PlayerConfigWrapper {

            // The registry entry is used only when it is a LevelPlayPollerConfig. For any other
            // entry, or none, playerPoller is null and no dynamic poller is configured.
            val playerPoller = (AdSdkRegistry.getInstance()
                .getConfig(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? LevelPlayPollerConfig)
                ?.playerPoller
            // The poller's timeoutMS becomes the polling maxDurationMS, while the initial delay
            // and the multiplier are copied unchanged.
            val dynamicPollerParams = playerPoller?.let { playerPollerDetails ->
                PollingParams(
                    initialDelayMS = playerPollerDetails.initialDelayMS,
                    maxDurationMS = playerPollerDetails.timeoutMS,
                    delayMultiplier = playerPollerDetails.delayMultiplier,
                    coroutineScope = adNetworkParams.scope,
                    callbackDispatcher = AdRegistry,
                    sharedPrefKeyForStats = "javaClassBm_Shared_Pref_key",
                    description = "javaClass"
                )
            }
            // The player itself has no stats key (null), while the dynamic poller, when present,
            // uses its own fixed key.
            return PlayerConfigWrapper(
                playerParams = PlayerParams(
                    adSdk = AdSdk.BID_MACHINE,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdDataType.VAST,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdObjectType.BID_MACHINE_REWARDED_MEDIA_PLAYER,
                    playerExtractorDispatcher = AdNetworkDefaults,
                    callbackDispatcher = AdRegistry,
                    sharedPrefKeyForStats = null,
                    playerConfigOwner = PlayerConfigOwner.AD,
                    dynamicPollerParams = dynamicPollerParams
                )
            )
        }

        fun createAdConfig(adNetworkParams: MediationAdSession): FeaturesController {
            // Both VastActivity class names are listed so that an activity from either package
            // matches the display activity list. Calling createPlayerConfig here means the
            // registry lookup happens once for each constructed ad.
            val controllerParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                mediationSdk = AdSdk.BID_MACHINE,
                displayActivityClassNameList = ClassLoaderUtils.toList(
                    arrayOf(
                        "com.explorestack.iab.vast.activity.VastActivity",
                        "io.bidmachine.iab.vast.activity.VastActivity"
                    )
                ),
                presentationAdFormat = AdFormat.REWARDED,
                playerValuesExtractor = AdSdkResolver.resolve(adNetworkParams),
                foregroundClosableObject = adNetworkParams.mediatorExtraData.foregroundClosableObject,
                playerConfigWrapper = createPlayerConfig(adNetworkParams),
            )
            return FeaturesController(controllerParams)
        }
    }
}
