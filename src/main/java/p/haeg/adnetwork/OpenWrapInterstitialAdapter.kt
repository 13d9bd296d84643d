/*
 * Wraps a loaded interstitial in one of two adapters for tracking. Each builds its
 * FeaturesController in a companion before the superclass constructor runs, then in init calls
 * setupAd with the session's ad and mediator data and hands the extractor's data to adTracker.
 * When createAdUnit gets an ad and mediator data, it wraps them in an OpenWrapAdAdapter with the
 * features' activity class names and the session's MetaDataExtractor. The adapters differ in the
 * player object given to FeaturesParams: an ObserverHandler in the first, a VAST player adapter in
 * the second. The second also posts ON_AD_PLAYER_DATA_READY once the ad's activity is displayed.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.adformat.AdDataType
import kotlinx.coroutines.Dispatchers

class OpenWrapInterstitialAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(
        params = adNetworkParams,
        features = createAdParams(adNetworkParams),
        doTrackAdClosedExternally = false
    ) {

    companion object {
        /**
         * Runs before any instance exists, so it reads only the session: event bus, scope and ad
         * unit id, plus the mediation SDK resolved from the session by AdSdkResolver.
         */
        fun createAdParams(adNetworkParams: MediationAdSession): FeaturesController {
            // The one full-screen activity class name listed here is read back through
            // getFeatures() in createAdUnit and passed to OpenWrapAdAdapter as classNameList.
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.OPEN_WRAP_DFP,
                    displayActivityClassNameList = listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    presentationAdFormat = AdFormat.INTERSTITIAL,
                    mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = ObserverHandler()
                )
            )
        }

    }

    /**
     * Runs after the superclass constructor, so params, eventBus and adTracker from AdAdapter are
     * already usable here.
     */
    init {
        initialize()
        setupAd(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
        // Passes null when there is no metaDataExtractor.
        adTracker.setAdData(adNetworkParams.metaDataExtractor?.data)
    }

    private fun initialize() {}

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }

    override fun createAdUnit(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?,
    ) {
        // If either argument is null, or the extractor is not a MetaDataExtractor, the method
        // returns without touching adUnit, so any earlier unit stays in place.
        if (adView != null && mediatorExtraData != null) {
            // The cast checks only the class, because generic arguments are erased at runtime, so
            // any MetaDataExtractor passes as MetaDataExtractor<Any>.
            val extractor: MetaDataExtractor<Any>? =
                params.metaDataExtractor as? MetaDataExtractor<Any>
            if (extractor != null) {
                // Null when getFeatures() or its params are absent, in which case
                // OpenWrapAdAdapter receives a null class name list.
                val activityNameList: List<String>? =
                    getFeatures()?.featuresParams?.displayActivityClassNameList
                adUnit = OpenWrapAdAdapter(
                    adObject = adView,
                    classNameList = activityNameList,
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorExtraData = mediatorExtraData,
                    extractor = extractor,
                    eventBus = eventBus
                )
                return
            }
        }
    }

    override fun stopTracking() {
        super.stopTracking()
        initialize()
    }
}

// The OpenWrap interstitial adapter for VAST ads (AdInfoProvider picks it by the extractor's data type).
class OpenWrapInterstitialPlayerAdapter(adNetworkParams: MediationAdSession) : AdAdapter(
    params = adNetworkParams,
    features = OpenWrapAdapterFactory.createAdNetworkDetails(adNetworkParams),
    doTrackAdClosedExternally = false
) {

    /**
     * No ad unit is built unless both arguments are present and the data extractor is a
     * MetaDataExtractor.
     */
    override fun createAdUnit(adRef: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adRef != null && mediatorExtraData != null) {
            // A failed cast returns here, leaving adUnit unchanged.
            val data = params.metaDataExtractor as? MetaDataExtractor<Any> ?: return
            // Holds the features' display activity class names, passed as OpenWrapAdAdapter's
            // second argument.
            val scarAdMetaData = getFeatures()?.featuresParams?.displayActivityClassNameList
            adUnit = OpenWrapAdAdapter(
                adRef,
                scarAdMetaData,
                AdFormat.INTERSTITIAL,
                mediatorExtraData,
                data,
                eventBus,
            )
        }
    }

    override fun onAdDisplayed(adRef: Any?) = super.onAdDisplayed(adRef)

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        // Posted after the superclass handling, with the displayed activity as payload.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    /**
     * Runs during construction after the superclass constructor, even though it is declared after
     * the methods.
     */
    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
        adTracker.setAdData(adNetworkParams.metaDataExtractor?.data)
    }

    /**
     * Named so the superclass call above can reach createAdNetworkDetails before the instance
     * exists.
     */
    companion object OpenWrapAdapterFactory {
        /**
         * Builds the features like the first adapter's companion, but with positional arguments
         * and the player adapter from createPlayerParams in last place.
         */
        fun createAdNetworkDetails(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.OPEN_WRAP_DFP,
                    listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    AdFormat.INTERSTITIAL,
                    AdSdkResolver.resolveSdk(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerParams(adNetworkParams)
                )
            )
        }

        /**
         * Sets the player up for VAST data with an UNCACHEABLE ad object type, Dispatchers.Default
         * and Dispatchers.Main as its dispatchers, and PlayerConfigOwner.AD.
         */
        private fun createPlayerParams(adNetworkParams: MediationAdSession) = PubMaticVideoPlayerAdapter(
            PlayerParams(
                AdSdk.OPEN_WRAP_DFP,
                AdFormat.INTERSTITIAL,
                AdDataType.VAST,
                adNetworkParams.scope,
                AdObjectType.UNCACHEABLE,
                Dispatchers.Default,
                Dispatchers.Main,
                null,
                PlayerConfigOwner.AD,
            )
        )
    }

}
