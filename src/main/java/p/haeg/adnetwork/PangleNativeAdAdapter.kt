package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import org.json.JSONObject

class PangleNativeAdAdapter(
    mediationParams: MediationParams,
) : NativeAdapterBase<PAGNativeAd>(mediationParams) {


    override fun bindAd(nativeAd: PAGNativeAd) {
        // Video media is handled as native VAST, everything else as a plain native ad.
        val adCategory =
            if (nativeAd.nativeAdData.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) {
                AdCategory.NATIVE_VAST
            } else {
                AdCategory.NATIVE_AD
            }
        dataExtractor = PagNativeAdDataExtractor()
        val mediatorExtraData =
            MediatorExtraData(
                AdSdk.PANGLE,
                nativeAd,
                AdFormat.NATIVE,
                nativeAd.mediaExtraInfo?.get("tag_id") as? String,
            )
        // nativeAdCallback must be set before bindAd, or the !! throws.
        bannerAdapter =
            PangleBannerAdapter(
                mediatorExtraData,
                adCategory,
                AdFormat.NATIVE,
                PagNativeAdInfoProvider(nativeAd),
                null,
                nativeAdCallback!!,
            )
    }

    override fun getAdditionalData(): Void? = null

    /**
     * Uses the tag_id placement plus the banner adapter's extracted data, which is null before
     * bindAd.
     */
    override fun createExtractorParams(nativeAd: PAGNativeAd, extractedData: JSONObject?): ExtractorParams {
        return ExtractorParams(
            nativeAd.mediaExtraInfo?.get("tag_id") as? String,
            bannerAdapter?.getExtractedData(),
        )
    }
}
