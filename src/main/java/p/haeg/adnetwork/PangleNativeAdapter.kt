package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData

internal class PangleNativeAdapter(private val adNetworkParams: AdNetworkParams) :
    AdLoaderBase() {

    override fun buildNativeAdWrapper(): AdDataBundle {
        val pangleAd = getLoadedAd() as? PAGNativeAd
        var adType = AdCategory.NATIVE_AD
        pangleAd?.let {
            val nativeAdData = it.nativeAdData
            // A video media type marks the ad NATIVE_VAST; everything else, including a null
            // nativeAdData, stays NATIVE_AD.
            if (nativeAdData?.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) {
                adType = AdCategory.NATIVE_VAST
            }
            val adapter = PangleBannerAdapter(
                getAdNetworkParams().getMediatorExtraData(),
                adType,
                AdFormat.NATIVE,
                PangleNativeAdHolder(it),
                null,
                getAdNetworkParams().getEventBus()
            )
            return AdDataBundle(
                PagNativeAdDataExtractor(),
                adapter
            )
        }
        // With no loaded PAGNativeAd, both bundle parts are null.
        return AdDataBundle(null, null)
    }

    override fun getAdObject(): Any? {
        return when (getAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {
            // Under these mediators the Pangle ad sits inside the mediator's ad object and is
            // found by field lookup. Other mediators hand over the ad itself.
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                loadPangleNativeAd()
            }
            else -> {
                getAdNetworkParams().getAd()
            }
        }
    }


    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override val nullAdParams: Nothing? = null
    private fun loadPangleNativeAd(): Any? {
        // Checked first so hosts without Pangle get null.
        return if ("com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd".isClassAvailable()) {
            val adNetworkConfig =
                AdNetworkRegistry.getInstance().getAdNetworkConfig(AdSdk.PANGLE, AdFormat.NATIVE) as PangleRewardedResolver
            ViewCreator.findField(
                AdAssetType.PANGLE_NATIVE_OBJECT,
                PAGNativeAd::class.java,
                getAdNetworkParams().getAd(),
                3
            )
        } else {
            null
        }
    }

}
