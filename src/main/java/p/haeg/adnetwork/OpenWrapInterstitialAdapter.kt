package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.adformat.AdDataType

class OpenWrapInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    AdAdapter(
        adNetworkParams = adNetworkParams,
        adParams = createAdParams(adNetworkParams),
        showTimeout = false
    ) {

    companion object {
        fun createAdParams(adNetworkParams: AdNetworkParams): FeaturesController {
            // The PubMatic full-screen activity class is looked up by name so that its screens can
            // be matched to this interstitial.
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    sdk = AdSdk.OPEN_WRAP_DFP,
                    activityClasses = ClassLookup.lookupHashSet("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    adFormat = AdFormat.INTERSTITIAL,
                    adSdks = AdSdkResolver.resolve(adNetworkParams),
                    mediationSdk = adNetworkParams.mediatorExtraData.adSdk,
                    observerHandler = ObserverHandler()
                )
            )
        }

    }

    init {
        initialize()
        setupTracking(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
        // Passes null when there is no adMediaData.
        adTracker.setAdData(adNetworkParams.adMediaData?.getAdView())
    }

    private fun initialize() {}

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }

    override fun onAdViewReady(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?,
    ) {
        // adUnit is replaced only when the view, the extra data and a MetaDataExtractor are all
        // present. Otherwise the existing adUnit is kept.
        if (adView != null && mediatorExtraData != null) {
            val extractor: MetaDataExtractor? =
                adSession.adMediaData as? MetaDataExtractor
            if (extractor != null) {
                // May be null when features or their params are absent. The list is passed to
                // OpenWrapAdAdapter as it is.
                val activityNameList: List<String>? =
                    getFeatures()?.getFeaturesParams()?.getDisplayActivityClassNameList()
                adUnit = OpenWrapAdAdapter(
                    adView = adView,
                    activityNameList = activityNameList,
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorExtraData = mediatorExtraData,
                    metaDataExtractor = extractor,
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

// Formerly the piece OpenWrapInterstitialAdapter.2: the OpenWrap interstitial adapter on PlayerAdapterBase (renamed, its name clashed).
class OpenWrapInterstitialPlayerAdapter(adNetworkParams: AdNetworkParams) : PlayerAdapterBase(
    adNetworkParams = adNetworkParams,
    details = OpenWrapAdapterFactory.createAdNetworkDetails(adNetworkParams),
    hasVastTag = false
) {

    /**
     * No ad info is built unless both arguments are present and the data extractor is a
     * MetaDataExtractor.
     */
    override fun createAdInfo(adRef: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adRef != null && mediatorExtraData != null) {
            val data = adNetworkParams.dataExtractor as? MetaDataExtractor<Any> ?: return
            val scarAdMetaData = featuresController?.featuresParams?.classNames
            adInfo = InterstitialAdInfo(
                adRef,
                scarAdMetaData,
                AdFormat.INTERSTITIAL,
                mediatorExtraData,
                data,
                eventBus,
            )
        }
    }

    override fun onAdDisplayed(adRef: Any?) = handleDisplayedAd(adRef)

    /**
     * The player-data-ready event is posted after the base handling and carries the activity,
     * which may be null.
     */
    override fun handleActivity(activity: Activity?) {
        super.handleActivity(activity)
        eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    /**
     * Attaches the ad and points the ad view at the extractor's ad data. A null extractor passes
     * null.
     */
    init {
        attachAd(adNetworkParams.ad, adNetworkParams.networkCallbacks, null)
        adView.setAdView(adNetworkParams.dataExtractor?.adData)
    }

    companion object OpenWrapAdapterFactory {
        fun createAdNetworkDetails(adNetworkParams: AdNetworkParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.adDetails,
                    adNetworkParams.adNetwork,
                    AdSdk.OPEN_WRAP_DFP,
                    ClosableProvider.create("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    AdFormat.INTERSTITIAL,
                    AdSdkResolver.resolve(adNetworkParams),
                    adNetworkParams.networkCallbacks.clickLayerProvider,
                    createPlayerParams(adNetworkParams)
                )
            )
        }

        /**
         * The player parameters are fixed for OpenWrap interstitials: VAST content, an uncacheable
         * ad object and an ad-owned player config.
         */
        private fun createPlayerParams(adNetworkParams: AdNetworkParams) = PubMaticVideoPlayerAdapter(
            PlayerParams(
                AdSdk.OPEN_WRAP_DFP,
                AdFormat.INTERSTITIAL,
                AdDataType.VAST,
                adNetworkParams.adNetwork,
                AdObjectType.UNCACHEABLE,
                rk.n0_2.a,
                wk.m.a,
                null,
                PlayerConfigOwner.AD,
            )
        )
    }

}
