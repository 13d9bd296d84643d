package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * Ad network adapter for Facebook native banner player ads.
 */
class BannerPlayerAdLoader(adNetworkParams: MediationAdSession) : AdNetworkAdapter2(
    adNetworkParams = adNetworkParams,
    view = PlayerAdFactory.createBannerHolder(adNetworkParams),
    autoTrackVisibility = true
) {

    /**
     * Built in the companion because the superclass arguments are evaluated before this instance
     * exists, so they cannot use instance members.
     */
    companion object PlayerAdFactory {
        fun createBannerHolder(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.coroutineScope,
                    AdSdk.FACEBOOK,
                    emptyList(),
                    AdFormat.BANNER,
                    MediationSdkResolver.resolve(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerParams(adNetworkParams)
                )
            )
        }

        fun createPlayerParams(adNetworkParams: MediationAdSession): PlayerParams2 {
            return PlayerParams2(
                PlayerConfigParams(
                    AdSdk.FACEBOOK,
                    AdFormat.BANNER,
                    AdDataType.JSON,
                    adNetworkParams.coroutineScope,
                    AdObjectType.FACEBOOK_NATIVE_BANNER_PLAYER,
                    rk.n0_2.a,
                    wk.m.a,
                    AdObjectType.FACEBOOK_NATIVE_BANNER_PLAYER.name,
                    PlayerConfigOwner.AD
                )
            )
        }
    }

    init {
        // Runs after the superclass constructor, so the view holder is already built.
        initAdNetwork(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    override fun extractAdData(view: Any?, adContent: String?): Any? {
        // view and adContent are ignored; null when no extractor is present.
        return extractorHolder().extractor()?.data
    }

    override fun extractJsonData(data: Any): JSONObject? {
        // Hands the player event callback over before reading the JSON data
        iniqEventCallbacks?.eventCallback()?.let { playerEventHandler?.setCallback(it) }
        // Null when no callbacks are set or the data is not a JSONObject.
        return iniqEventCallbacks?.dataSource()?.data as? JSONObject
    }

    override fun extractViewData(view: Any?): Void? = null

    override fun onAdLoaded(adNetworkView: Any?) {
        // Base load handling runs before ON_AD_PLAYER_DATA_READY is dispatched.
        super.onAdLoaded(adNetworkView)
        eventDispatcher().dispatch(AdEventType.ON_AD_PLAYER_DATA_READY, adNetworkView)
    }

    override fun createEventCallbacks(view: Any?, extraData: MediatorExtraData?) {
        // Without both a view and extra data, no callbacks are created and any earlier ones stay.
        if (view == null || extraData == null) return
        runSafely {
            // The cast throws when the extractor is absent or of another type, hence runSafely.
            iniqEventCallbacks = BannerEventCallbacks(view, extraData, extractorHolder().extractor() as MetaDataExtractor)
        }
    }
}
