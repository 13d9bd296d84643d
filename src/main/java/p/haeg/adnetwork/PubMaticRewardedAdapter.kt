/*
 * Adapts a PubMatic OpenWrap rewarded ad. The companion Factory builds a FeaturesController tied
 * to the PubMatic full-screen activity, with a PubMaticVideoPlayerAdapter as its VAST player
 * muter. init then calls setupAd and hands the extractor's data to adTracker. The ad unit is an
 * OpenWrapAdAdapter built from the view, the extra data and the session's metadata extractor. When
 * the ad activity appears, the activity itself is posted as ON_AD_PLAYER_DATA_READY after the base
 * handling.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class PubMaticRewardedAdapter(adNetworkParams: MediationAdSession) : AdAdapter(adNetworkParams, createMediatorParams(adNetworkParams), false) {

    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
        // With no metadata extractor, null is passed to setAdData.
        adTracker.setAdData(adNetworkParams.metaDataExtractor?.data)
    }

    /**
     * The class name list is read back through getFeatures, so it is the PubMatic activity list
     * from createMediatorParams when features exist, and null otherwise.
     */
    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adUnit is replaced only when the view, the extra data and an extractor-capable
        // params.metaDataExtractor are all present. Otherwise it keeps its previous value.
        adView?.let { view ->
            mediatorExtraData?.let { extraData ->
                (params.metaDataExtractor as? MetaDataExtractor<Any>)?.let { extractor ->
                    adUnit = OpenWrapAdAdapter(
                        adObject = view,
                        classNameList = getFeatures()?.featuresParams?.displayActivityClassNameList,
                        adFormat = AdFormat.REWARDED,
                        mediatorExtraData = extraData,
                        extractor = extractor,
                        eventBus = eventBus
                    )
                }
            }
        }
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        // The post follows super, so the base handling of the activity happens first.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    /**
     * Only delegates to the base class.
     */
    override fun onAdDisplayed(view: Any?) {
        super.onAdDisplayed(view)
    }

    companion object Factory {
        /**
         * Lives in the companion because it is called while building the superclass arguments,
         * before any instance exists.
         */
        fun createMediatorParams(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.OPEN_WRAP_DFP,
                    displayActivityClassNameList = listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    presentationAdFormat = AdFormat.REWARDED,
                    mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = createVastParams(adNetworkParams)
                )
            )
        }

        /**
         * Player extraction runs on Dispatchers.Default and callbacks on Main; no stats
         * shared-preference key is used, and config ownership is AD.
         */
        private fun createVastParams(adNetworkParams: MediationAdSession): PubMaticVideoPlayerAdapter {
            return PubMaticVideoPlayerAdapter(
                PlayerParams(
                    adSdk = AdSdk.OPEN_WRAP_DFP,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdDataType.VAST,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdObjectType.UNCACHEABLE,
                    playerExtractorDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Main,
                    sharedPrefKeyForStats = null,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }
    }
}
