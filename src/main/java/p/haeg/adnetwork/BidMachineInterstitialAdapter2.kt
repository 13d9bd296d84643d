/*
 * Builds BidMachine interstitial feature params at construction, including the VastActivity class
 * names from two packages and VAST player params. Those player params carry a retry policy taken
 * from the registry's BidMachine interstitial poller config. loadAd then wraps the ad object, the
 * mediator data and the controller's extractor in a handler. Each displayed activity is forwarded
 * on the bus after base handling.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * BidMachineInterstitialAdapter2
 *
 * This class serves as an adapter for BidMachine interstitial ads.
 * It extends AbstractAdNetworkParams and also configures the VAST player data extraction.
 */
class BidMachineInterstitialAdapter2 constructor(adNetworkParams: AdNetworkParams) :
    AbstractAdNetworkParams(
        adParams = adNetworkParams,
        adInfo = createAdInfo(adNetworkParams),
        isNativeAndroidView = false
    ) {

    companion object BidMachineFactory {
        /**
         * Runs inside the superclass constructor arguments, so it depends only on adNetworkParams;
         * unlike a banner setup, it supplies activity classes and player params.
         */
        private fun createAdInfo(adNetworkParams: AdNetworkParams): FeaturesController {
            return FeaturesController(
                featuresParams = FeaturesParams(
                    eventBus = adNetworkParams.getEventBus(),
                    coroutine = adNetworkParams.getCoroutineScope(),
                    adSdk = AdSdk.BID_MACHINE,
                    activityClasses = listOf(
                        "com.explorestack.iab.vast.activity.VastActivity",
                        "io.bidmachine.iab.vast.activity.VastActivity"
                    ),
                    adFormat = AdFormat.INTERSTITIAL,
                    apiAdNetwork = AdSdkResolver.resolveAdSdk(adNetworkParams),
                    adUnitId = adNetworkParams.getAdData().getAdUnitId(),
                    playerParams = createPlayerConfig(adNetworkParams)
                )
            )
        }

        /**
         * The retry policy is null when the registry config is not a LevelPlayPollerConfig or has
         * no playerPoller; otherwise the poller's timeoutMS becomes maxDurationMS, and the initial
         * delay and multiplier pass through unchanged.
         */
        private fun createPlayerConfig(adNetworkParams: AdNetworkParams): PlayerParamsWrapper {
            val config =
                AdSdkRegistry.getInstance()
                    .getConfig(
                        AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL
                    ) as? LevelPlayPollerConfig

            val retryPolicy = config?.playerPoller?.let {
                RetryPolicy(
                    initialDelayMS = it.initialDelayMS, maxDurationMS = it.timeoutMS,
                    delayMultiplier = it.delayMultiplier, coroutineScope = adNetworkParams.getCoroutineScope(),
                    callbackDispatcher = wk.m.a,
                    sharedPrefKeyForStats = "javaClassBm_Shared_Pref_key",
                    description = "javaClass"

                )
            }
            // adRefGetter is null and the config owner is AD; the player object is identified by
            // BID_MACHINE_INTERSTITIAL_MEDIA_PLAYER.
            return PlayerParamsWrapper(
                playerParams = PlayerParams(
                    adSdk = AdSdk.BID_MACHINE,
                    adFormat = AdFormat.INTERSTITIAL,
                    playerSource = AdDataType.VAST,
                    coroutine = adNetworkParams.getCoroutineScope(),
                    playerAdObject = AdObjectType.BID_MACHINE_INTERSTITIAL_MEDIA_PLAYER,
                    dispatcherIO = rk.n0_2.a,
                    dispatcherMain = wk.m.a,
                    adRefGetter = null, retryPolicy = retryPolicy, playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }
    }

    /**
     * Registers the ad and its ad data with the base class, with the third argument null.
     */
    init {
        initAdData(adNetworkParams.getAd(), adNetworkParams.getAdData(), null)
    }

    /**
     * Creates the ad handler for the given ad object.
     *
     * @param adView The ad object.
     * @param mediatorExtraData Mediator data for the ad.
     */
    override fun loadAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adHandler stays unchanged when the ad, the mediator data or a MetaDataExtractor is
        // missing.
        val availableAdView = adView ?: return
        val adViewAdapterParams = mediatorExtraData ?: return
        // Generic types are erased, so the cast checks only for MetaDataExtractor and not for its
        // type argument.
        val extractor = getAdController().getExtractor() as? MetaDataExtractor<Any?> ?: return

        // The handler class is BidMachineBannerAd, with the format set to INTERSTITIAL and the
        // activity classes taken from the features params.
        adHandler = BidMachineBannerAd(
            adObject = availableAdView,
            activityClasses = getFeaturesController()?.getFeaturesParams()?.getActivityClasses(),
            adFormat = AdFormat.INTERSTITIAL,
            adPayload = adViewAdapterParams,
            extractor = extractor,
            eventBus = getEventBus()
        )
    }

    /**
     * Called when an activity is displayed.
     * After the base handling, posts ON_AD_PLAYER_DATA_READY with the activity.
     *
     * @param activity The activity that is displayed.
     */
    override fun onActivityDisplayed(activity: Activity) {
        super.onActivityDisplayed(activity)
        getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    /**
     * Only attaches the view; no superclass setAdView is called.
     */
    override fun setAdView(view: Any?) {
        attachAdView(view)
    }

}
