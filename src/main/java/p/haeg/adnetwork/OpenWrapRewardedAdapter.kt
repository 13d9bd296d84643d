package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class OpenWrapRewardedAdapter(
    adNetworkParams: MediationAdSession
) : AdAdapter(adNetworkParams, buildAdapterPipeline(adNetworkParams), false) {

    init {
        setupAdapter(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null, null)
        adTracker.setAdData(adNetworkParams.getMediaData()?.getAdView())
    }

    override fun attachBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both are required; otherwise adWrapper keeps its previous value.
        if (adView == null || mediatorExtraData == null) return

        // Returns when the media data is not a MetaDataExtractor.
        val extractor = params.getMediaData() as? MetaDataExtractor ?: return

        adWrapper = OpenWrapAdAdapter(
            adView,
            featuresController?.featuresParams?.displayActivityClassNameList,
            AdFormat.REWARDED,
            mediatorExtraData,
            extractor, eventBus
        )
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }

    companion object {
        /**
         * In the companion because it runs in the constructor arguments, before the instance
         * exists.
         */
        fun buildAdapterPipeline(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.getEventBus(),
                    adNetworkParams.getScope(),
                    AdSdk.OPEN_WRAP_DFP,
                    ClassLoaderUtils.getClassNameList("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    AdFormat.REWARDED,
                    AdSdkResolver.resolve(adNetworkParams),
                    adObjectId = adNetworkParams.getMediatorExtraData().getAdUnitId()
                )
            )
        }
    }

}
