package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Written from its caller (BannerAdapterFactory, the OpenWrap banner loader's factory): the adapter of an OpenWrap
 * banner whose bid is not VAST. Its ad unit is an [OpenWrapAdAdapter] that reads the ad through the session's
 * meta-data extractor (the bid data the factory parsed); the features watch OpenWrap's full screen activity, as
 * VastBannerAdapter's do.
 */
class DefaultBannerAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(adNetworkParams, createFeaturesController(adNetworkParams), false) {

    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdUnit(adNetworkView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adNetworkView == null || mediatorExtraData == null) return
        (params.metaDataExtractor as? MetaDataExtractor<Any>)?.let {
            adUnit = OpenWrapAdAdapter(
                adNetworkView,
                getFeatures()?.featuresParams?.displayActivityClassNameList,
                AdFormat.BANNER,
                mediatorExtraData,
                it, eventBus
            )
        }
    }

    companion object {
        private fun createFeaturesController(adNetworkParams: MediationAdSession) = FeaturesController(
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.OPEN_WRAP_DFP,
                listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                AdFormat.BANNER,
                AdSdkResolver.resolveSdk(adNetworkParams),
                adNetworkParams.mediatorExtraData.adUnitId
            )
        )
    }
}
