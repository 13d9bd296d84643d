package p.haeg.adnetwork

import android.app.Activity
import app.reflect.ViewSettings
import app.signature.resolveSdk
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Rewarded adapter for OpenWrap-through-DFP ads. PubMatic's full-screen activity is listed as the
 * component to mix.
 */
class PubMaticRewardedAdapter(adNetworkParams: MediationAdSession) : AbstractAdNetworkParams(adNetworkParams, createMediatorParams(adNetworkParams), false) {

    init {
        // The player is set up before the attached view is handed to the controller.
        setupPlayer(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
        adController.onViewAttached(adNetworkParams.adView?.adView)
    }

    override fun createRewardedPlayer(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adInstance is replaced only when the view, the extra data and an extractor-capable
        // params.adView are all present. Otherwise it keeps its previous value.
        adView?.let { view ->
            mediatorExtraData?.let { extraData ->
                (params.adView as? MetaDataExtractor<*>)?.let { extractor ->
                    adInstance = OpenWrapAdAdapter(
                        adView = view,
                        componentsToMix = features?.featuresParams?.displayActivityClassNameList,
                        adFormat = AdFormat.REWARDED,
                        mediatorExtraData = extraData,
                        metaDataExtractor = extractor,
                        eventDispatcher = eventDispatcher
                    )
                }
            }
        }
    }

    override fun onShow(activity: Activity) {
        // The base show runs first, and then the player-data-ready event is posted with the
        // activity.
        super.onShow(activity)
        eventDispatcher.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun onAdDisplayed(view: Any?) {
        handleAdDisplayed(view)
    }

    companion object Factory {
        /**
         * Fixes format REWARDED and outer SDK OPEN_WRAP_DFP. The target SDK is resolved from the
         * session.
         */
        fun createMediatorParams(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    outerAdSdk = AdSdk.OPEN_WRAP_DFP,
                    componentsToMix = listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    adFormat = AdFormat.REWARDED,
                    targetAdSdk = adNetworkParams.resolveSdk(),
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    onShowActionParams = createVastParams(adNetworkParams)
                )
            )
        }

        /**
         * VAST player owned by the ad, with uncacheable objects and no existing ExoPlayer to
         * reuse.
         */
        private fun createVastParams(adNetworkParams: MediationAdSession): PubMaticVideoPlayerAdapter {
            return PubMaticVideoPlayerAdapter(
                PlayerParams(
                    adSdk = AdSdk.OPEN_WRAP_DFP,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdDataType.VAST,
                    scope = adNetworkParams.scope,
                    adObjectType = AdObjectType.UNCACHEABLE,
                    dispatcher = rk.n0_2.a,
                    adSettings = ViewSettings.instance,
                    currentExoPlayer = null,
                    owner = PlayerConfigOwner.AD
                )
            )
        }
    }
}
