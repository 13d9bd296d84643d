/*
 * Adapter for banner player ads. The companion builds the FeaturesController and MediaPlayerMuter
 * setup for this network's banner format, and init passes the session's ad to setupAd.
 * createAdUnit wraps the loaded view in an EventCallbacksHolder. Later, extractAdJson passes that
 * holder's native format class to playerEventHandler and reads the JSON from the holder's data
 * extractor. onAdLoaded posts ON_AD_PLAYER_DATA_READY after the base handling runs.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * Ad network adapter for Facebook native banner player ads.
 */
class BannerPlayerAdLoader(adNetworkParams: MediationAdSession) : AdAdapter(
    params = adNetworkParams,
    features = PlayerAdFactory.createBannerHolder(adNetworkParams),
    doTrackAdClosedExternally = true
) {

    /**
     * Its functions are called inside the superclass constructor arguments, before any instance
     * state exists, so they use only the session passed in.
     */
    companion object PlayerAdFactory {
        fun createBannerHolder(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.FACEBOOK,
                    emptyList(),
                    AdFormat.BANNER,
                    AdSdkResolver.resolveSdk(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerParams(adNetworkParams)
                )
            )
        }

        /**
         * Fixes the player setup to the banner format with JSON ad data, keyed by the object
         * type's enum name.
         */
        fun createPlayerParams(adNetworkParams: MediationAdSession): MediaPlayerMuter {
            return MediaPlayerMuter(
                PlayerParams(
                    AdSdk.FACEBOOK,
                    AdFormat.BANNER,
                    AdDataType.JSON,
                    adNetworkParams.scope,
                    AdObjectType.FACEBOOK_NATIVE_BANNER_PLAYER,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    AdObjectType.FACEBOOK_NATIVE_BANNER_PLAYER.name,
                    PlayerConfigOwner.AD
                )
            )
        }
    }

    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun getAdContent(view: Any?, adContent: String?): Any? {
        // Ignores both arguments and returns whatever the metadata extractor holds, or null when
        // there is no extractor.
        return params.metaDataExtractor?.data
    }

    override fun extractAdJson(data: Any): JSONObject? {
        // Hands the player event callback over before reading the JSON data
        iniqEventCallbacks?.getNativeFormatClass()?.let { playerEventHandler?.setCallback(it) }
        // Null when adUnit is not an EventCallbacksHolder, for example before createAdUnit runs,
        // or when the data is not a JSONObject.
        return iniqEventCallbacks?.getDataExtractor()?.data as? JSONObject
    }

    override fun extractViewData(view: Any?): Void? = null

    /** The ad unit createAdUnit builds. */
    private val iniqEventCallbacks: EventCallbacksHolder?
        get() = adUnit as? EventCallbacksHolder

    /** Told the ad's template when its JSON is read: the ad's web-ad controller, which reports it. */
    var playerEventHandler: AdCallbackHandler? = webAdController

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Posted only after super.onAdLoaded returns, carrying the same view object.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, adNetworkView)
    }

    override fun createAdUnit(view: Any?, extraData: MediatorExtraData?) {
        // With no view or no extra data, nothing is built and adUnit keeps its previous value.
        if (view == null || extraData == null) return
        runSafely {
            // The cast fails on a null or different extractor, and in that case adUnit is not
            // assigned.
            adUnit = EventCallbacksHolder(view, extraData, params.metaDataExtractor as MetaDataExtractor<*>)
        }
    }
}
