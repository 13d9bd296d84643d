/*
 * Follows a Moloco interstitial from display to stop. The constructor builds a features controller
 * that watches Moloco's three renderer activities and carries a VAST player muter. Init then reads
 * Moloco's interstitial config and passes the session's ad and mediator data to setupAd, with both
 * trailing arguments null. createAdUnit wraps the ad in a MolocoAdWrapper that uses the session's
 * extractor. Each displayed activity is also posted as a player-data event, and stopping tracking
 * reads the config again.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/**
 * Moloco interstitial adapter whose verification never waits.
 */
class MolocoVastInterstitialAdapter(adNetworkParams: MediationAdSession) : AdAdapter(
    adNetworkParams, createAdInfo(adNetworkParams), false
) {

    /**
     * The config that loadInterstitial last read. It is null when the registry holds no
     * MolocoConfig for Moloco interstitials.
     */
    private var interstitialAd: MolocoConfig? = null

    init {
        // The config lookup runs before initialize.
        loadInterstitial()
        setupAd(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null, null
        )
    }

    override fun createAdUnit(ad: Any?, mediatorExtraData: MediatorExtraData?) {
        // Callbacks are built only when both the ad and the extra data exist. A missing or
        // non-MetaDataExtractor extractor leaves eventCallbacks unchanged.
        if (ad != null && mediatorExtraData != null) {
            runSafely {
                @Suppress("UNCHECKED_CAST")
                val dataExtractor = params.metaDataExtractor as? MetaDataExtractor<Any> ?: return@runSafely
                // The wrapper gets the display activity names from the features params, so it
                // follows the activities listed in createAdInfo. If there are no features, it gets
                // null.
                adUnit = MolocoAdWrapper(
                    ad,
                    getFeatures()?.featuresParams?.displayActivityClassNameList,
                    AdFormat.INTERSTITIAL,
                    mediatorExtraData,
                    dataExtractor,
                    eventBus,
                )
            }
        }
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        // The player-data event is sent after base handling and carries the showing activity.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun stopTracking() {
        super.stopTracking()
        // Rereads the registry config, which becomes null if it is not an InterstitialAdInfo.
        loadInterstitial()
    }

    /**
     * This is a fixed answer, whatever the ad's state.
     */
    fun getVerificationStatus(): VerificationStatus? =
        VerificationStatus.DO_NOT_WAIT

    /**
     * The as? cast gives null, rather than throwing, when the config is missing or of another
     * type.
     */
    fun loadInterstitial() {
        interstitialAd =
            AdSdkRegistry.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.INTERSTITIAL) as? MolocoConfig
    }

    companion object {

        /**
         * The listed activities are Moloco's VAST, MRAID and static renderers.
         */
        private fun createAdInfo(adNetworkParams: MediationAdSession): FeaturesController {
            // The mediation SDK is resolved from the session. The ad unit id is the one in the
            // mediator's extra data.
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.MOLOCO,
                    displayActivityClassNameList =
                    listOf(
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity"
                    ),
                    presentationAdFormat = AdFormat.INTERSTITIAL,
                    mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = createPlayerParams(adNetworkParams),
                )
            )
        }

        /**
         * Player extraction runs on the Default dispatcher, while callbacks come back on Main.
         * Stats are kept per asset type.
         */
        fun createPlayerParams(adNetworkParams: MediationAdSession): MediaPlayerMuter {
            val assetType = AdObjectType.MOLOCO_INTERSTITIAL_EXOPLAYER
            // The key derives from the asset type, e.g. "MOLOCO_INTERSTITIAL_EXOPLAYER_Pref_Key".
            val params = PlayerParams(
                adSdk = AdSdk.MOLOCO,
                adFormat = AdFormat.INTERSTITIAL,
                adDataType = AdDataType.VAST,
                coroutineScope = adNetworkParams.scope,
                reflectionId = assetType,
                playerExtractorDispatcher = Dispatchers.Default,
                callbackDispatcher = Dispatchers.Main,
                sharedPrefKeyForStats = "${assetType.name}_Pref_Key",
                playerConfigOwner = PlayerConfigOwner.AD
            )
            return MediaPlayerMuter(params)
        }
    }
}
