package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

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
