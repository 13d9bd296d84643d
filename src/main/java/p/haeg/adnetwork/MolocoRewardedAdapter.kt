package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Rewarded adapter for Moloco. Its features list the three Moloco render activities and use a VAST
 * ExoPlayer adapter.
 */
internal class MolocoRewardedAdapter(
    adNetworkParams: AdNetworkParams,
) : AdAdapterBase(
    adNetworkParams, createAdData(adNetworkParams), false
) {

    var molocoAd: MolocoAdView? = null

    init {
        // molocoAd is set before initAdView runs.
        refreshMolocoAd()
        initAdView(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    override fun onAdViewReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView != null && mediatorExtraData != null) {
            (adNetworkParams.adViewHolder as? AdData2<*>)?.let {
                adapter = MolocoAdWrapper(adView,
                    features?.featuresParams?.displayActivityClassNameList,
                    AdFormat.REWARDED,
                    mediatorExtraData,
                    it,
                    eventBus
                )
            }
        }
    }

    override fun onPlayerDataReady(activity: Activity?) {
        super.onPlayerDataReady(activity)
        eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun onAdRefresh() {
        super.onAdRefresh()
        // Fetched again on refresh so molocoAd follows the registry. It becomes null when the
        // registry holds another type.
        refreshMolocoAd()
    }

    override fun getVerificationStatus(): VerificationStatus {
        // Verification never waits for this format.
        return VerificationStatus.DO_NOT_WAIT
    }

    fun refreshMolocoAd() {
        molocoAd = AdapterRegistry.getInstance().getAdapter(AdSdk.MOLOCO, AdFormat.REWARDED) as? MolocoAdView
    }

    companion object Factory {

        fun createAdData(adNetworkParams: AdNetworkParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.MOLOCO,
                    cn.c.v(
                        arrayOf(
                            "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
                            "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity",
                            "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity"
                        )
                    ),
                    AdFormat.REWARDED,
                    AdSdkResolver.resolve(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerAdapter(adNetworkParams)
                )
            )
        }

        fun createPlayerAdapter(adNetworkParams: AdNetworkParams): VastExoPlayerAdapter {
            // This name also forms the preference key, giving
            // "MOLOCO_REWARDED_EXOPLAYER_Pref_Key".
            val adObjectType = AdObjectType.MOLOCO_REWARDED_EXOPLAYER
            return VastExoPlayerAdapter(
                PlayerParams(
                    AdSdk.MOLOCO,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    adNetworkParams.scope,
                    adObjectType,
                    rk.n0_2.a,
                    wk.m.a,
                    "${adObjectType.name}_Pref_Key",
                    PlayerConfigOwner.AD
                )
            )
        }
    }

    override fun bindAdView(adView: Any?) {
        registerAdView(adView)
    }
}
