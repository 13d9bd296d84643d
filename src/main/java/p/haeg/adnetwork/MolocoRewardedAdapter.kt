/*
 * Tracks a Moloco rewarded ad. Before the superclass runs, the companion builds a
 * FeaturesController that names three Moloco display activities and carries a MediaPlayerMuter for
 * VAST content. Construction then loads the current Moloco rewarded config into molocoAd and calls
 * setupAd. createAdUnit wraps each ready view in a MolocoAdWrapper, and stopTracking reads the
 * config again so later ads see the latest one. Each displayed ad activity is posted as
 * ON_AD_PLAYER_DATA_READY.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class MolocoRewardedAdapter(
    adNetworkParams: MediationAdSession,
) : AdAdapter(
    adNetworkParams, createAdData(adNetworkParams), false
) {

    /**
     * Stays null when the registry has no Moloco rewarded config or holds a different type,
     * because of the safe cast in refreshMolocoAd.
     */
    var molocoAd: MolocoConfig? = null

    init {
        // Runs before setupAd, so molocoAd is already set during setup.
        refreshMolocoAd()
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // No ad unit is built when either argument is null or the extractor is not a
        // MetaDataExtractor. In that case adUnit keeps whatever value it had.
        if (adView != null && mediatorExtraData != null) {
            @Suppress("UNCHECKED_CAST")
            (params.metaDataExtractor as? MetaDataExtractor<Any>)?.let {
                adUnit = MolocoAdWrapper(adView,
                    getFeatures()?.featuresParams?.displayActivityClassNameList,
                    AdFormat.REWARDED,
                    mediatorExtraData,
                    it,
                    eventBus
                )
            }
        }
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun stopTracking() {
        super.stopTracking()
        refreshMolocoAd()
    }

    fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    fun refreshMolocoAd() {
        molocoAd = AdSdkRegistry.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.REWARDED) as? MolocoConfig
    }

    companion object Factory {

        /**
         * Called in the constructor arguments before the instance exists, which is why it sits in
         * the companion.
         */
        fun createAdData(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.MOLOCO,
                    listOf(
                            "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
                            "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity",
                            "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity"
                    ),
                    AdFormat.REWARDED,
                    AdSdkResolver.resolveSdk(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerAdapter(adNetworkParams)
                )
            )
        }

        fun createPlayerAdapter(adNetworkParams: MediationAdSession): MediaPlayerMuter {
            // The preference key is derived from the enum name, so here it becomes
            // "MOLOCO_REWARDED_EXOPLAYER_Pref_Key".
            val adObjectType = AdObjectType.MOLOCO_REWARDED_EXOPLAYER
            return MediaPlayerMuter(
                PlayerParams(
                    AdSdk.MOLOCO,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    adNetworkParams.scope,
                    adObjectType,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    "${adObjectType.name}_Pref_Key",
                    PlayerConfigOwner.AD
                )
            )
        }
    }
}
