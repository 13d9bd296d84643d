package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Moloco interstitial adapter whose verification never waits.
 */
class MolocoInterstitialAdapter2(adNetworkParams: AdNetworkParams) : InterstitialAdapterBase(
    adNetworkParams, createAdInfo(adNetworkParams), false
) {

    private var interstitialAd: InterstitialAdInfo? = null

    init {
        // The config lookup runs before initialize.
        loadInterstitial()
        initialize(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun initEventCallbacks(ad: Any?, mediatorExtraData: MediatorExtraData?) {
        // Callbacks are built only when both the ad and the extra data exist. A missing or
        // non-MetaDataExtractor extractor leaves eventCallbacks unchanged.
        if (ad != null && mediatorExtraData != null) {
            runSafely {
                val dataExtractor = getAdData().getMetaDataExtractor() as? MetaDataExtractor? ?: return@runSafely
                eventCallbacks = MolocoAdWrapper(
                    adObject = ad,
                    configParams = getFeaturesController()?.getFeaturesParams()?.getClassNames(),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorExtraData = mediatorExtraData,
                    metaDataExtractor = dataExtractor,
                    eventListener = getEventListener(),
                )
            }
        }
    }

    override fun onAdShown(activity: Activity) {
        super.onAdShown(activity)
        // The player-data event is sent after base handling and carries the showing activity.
        getEventListener().onEvent(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun refresh() {
        super.refresh()
        // Rereads the registry config, which becomes null if it is not an InterstitialAdInfo.
        loadInterstitial()
    }

    override fun getVerificationStatus(): VerificationStatus? =
        VerificationStatus.DO_NOT_WAIT

    fun loadInterstitial() {
        interstitialAd =
            AdSdkRegistry.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.INTERSTITIAL) as? InterstitialAdInfo
    }

    override fun onAdViewReady(view: Any?) {
        trackView(view)
    }

    companion object {

        /**
         * The listed activities are Moloco's VAST, MRAID and static renderers.
         */
        private fun createAdInfo(adNetworkParams: AdNetworkParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    config = adNetworkParams.config,
                    requestData = adNetworkParams.requestData,
                    AdSdk.MOLOCO,
                    listOf(
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity"
                    ),
                    adFormat = AdFormat.INTERSTITIAL,
                    adNetworkDetails = u3.b_2.c(adNetworkParams),
                    fscConfig = adNetworkParams.mediatorExtraData.placementId,
                    playerParams = createPlayerParams(adNetworkParams),
                )
            )
        }

        fun createPlayerParams(adNetworkParams: AdNetworkParams): AdRequestWrapper {
            val assetType = AdAssetType.MOLOCO_INTERSTITIAL_EXOPLAYER
            // The key derives from the asset type, e.g. "MOLOCO_INTERSTITIAL_EXOPLAYER_Pref_Key".
            val params = PlayerParams(
                sdk = AdSdk.MOLOCO,
                adFormat = AdFormat.INTERSTITIAL,
                dataType = AdDataType.VAST,
                requestData = adNetworkParams.requestData,
                assetType = assetType,
                playerConfig = rk.n0_2.a,
                remotePlayerConfig = wk.m.a,
                key = "${assetType.name}_Pref_Key",
                playerConfigOwner = PlayerConfigOwner.AD
            )
            return AdRequestWrapper(params)
        }
    }
}
