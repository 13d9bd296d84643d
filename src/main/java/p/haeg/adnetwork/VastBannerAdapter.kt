/*
 * Banner adapter for VAST video through the OpenWrap DFP path. The presenter is built by a
 * companion function before the superclass constructor runs. init then sets up the ad and creates
 * a player adapter that shares the adapter's event bus. A loaded ad posts ON_AD_PLAYER_DATA_READY
 * after the base handling, and release also frees the player.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class VastBannerAdapter(adNetworkParams: MediationAdSession) : AdAdapter(
    adNetworkParams,
    createAdPresenter(adNetworkParams), true
) {

    /**
     * Assigned in init rather than at declaration. It is nullable so that release can drop it.
     */
    var playerAdapter: PubMaticVideoAdapter?
    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without a view or extra data, no ad unit is created.
        if (adView == null || mediatorExtraData == null) return
        // A safe cast, so a missing or differently typed extractor leaves adUnit unchanged.
        val extractor = params.metaDataExtractor as? MetaDataExtractor<Any>
        extractor?.let {

            adUnit = OpenWrapAdAdapter(
                adView,
                getFeatures()?.featuresParams?.displayActivityClassNameList,
                AdFormat.BANNER,
                mediatorExtraData,
                it, eventBus
            )
        }
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        // The base load handling runs before player data is announced on the bus.
        super.onAdLoaded(adNetworkView)
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, adNetworkView)
    }

    override fun release() {
        super.release()
        // Cleared after release, so a second release call skips the player.
        playerAdapter?.release()
        playerAdapter = null
    }

    companion object VastBannerFactory {
        /**
         * Must be a companion function, because it is called in the superclass constructor
         * arguments before any instance exists.
         */
        fun createAdPresenter(adNetworkParams: MediationAdSession): FeaturesController {
            val params = FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.OPEN_WRAP_DFP,
                // Full screen activity of the OpenWrap SDK
                listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                AdFormat.BANNER,
                AdSdkResolver.resolveSdk(adNetworkParams), adNetworkParams.mediatorExtraData.adUnitId, createPlayerConfig(adNetworkParams)
            )
            return FeaturesController(params)
        }

        /**
         * Unlike the player built in init, this one is given explicit Default and Main
         * dispatchers, a null value and PlayerConfigOwner.AD.
         */
        fun createPlayerConfig(adNetworkParams: MediationAdSession): PubMaticVideoPlayerAdapter {
            val params = PlayerParams(
                AdSdk.OPEN_WRAP_DFP, AdFormat.BANNER, AdDataType.VAST, adNetworkParams.scope,
                AdObjectType.UNCACHEABLE, Dispatchers.Default, Dispatchers.Main,
                null, PlayerConfigOwner.AD
            )
            return PubMaticVideoPlayerAdapter(params)
        }
    }

    init {
        // setupAd runs before the player exists, so it cannot reach playerAdapter.
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)

        playerAdapter = PubMaticVideoAdapter(
            eventBus, PlayerParams(
                AdSdk.OPEN_WRAP_DFP, AdFormat.BANNER, AdDataType.VAST, adNetworkParams.scope,
                AdObjectType.UNCACHEABLE
            )
        )
    }
}
