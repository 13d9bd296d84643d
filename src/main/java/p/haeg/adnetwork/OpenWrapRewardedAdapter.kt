/*
 * Rewarded adapter for OpenWrap served through DFP. The companion builds its features controller
 * from the session, including the full-screen activity name, before the base class is constructed;
 * init then sets up the ad and feeds the extractor's data to the tracker. createAdUnit creates the
 * OpenWrapAdAdapter only when the view, the extra data and a metadata extractor are all present.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class OpenWrapRewardedAdapter(
    adNetworkParams: MediationAdSession
) : AdAdapter(adNetworkParams, buildAdapterPipeline(adNetworkParams), false) {

    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
        adTracker.setAdData(adNetworkParams.metaDataExtractor?.data)
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null || mediatorExtraData == null) return

        // Because of type erasure the cast checks only that the extractor is a MetaDataExtractor;
        // any other value leaves adUnit unchanged.
        val extractor = params.metaDataExtractor as? MetaDataExtractor<Any> ?: return

        adUnit = OpenWrapAdAdapter(
            adView,
            getFeatures()?.featuresParams?.displayActivityClassNameList,
            AdFormat.REWARDED,
            mediatorExtraData,
            extractor, eventBus
        )
    }

    /**
     * Adds nothing to the base class behavior.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }

    companion object {
        fun buildAdapterPipeline(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.OPEN_WRAP_DFP,
                    splitString("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    AdFormat.REWARDED,
                    AdSdkResolver.resolveSdk(adNetworkParams),
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId
                )
            )
        }
    }

}
