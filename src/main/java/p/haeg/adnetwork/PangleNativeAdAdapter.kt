/*
 * Wraps a native ad for the shared native adapter base. loadAd picks a video or plain category
 * from the media type, sets the data extractor and builds the PangleBannerAdapter wrapper. Later,
 * buildAdData reads the wrapper's SDK back together with the tag_id placement.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import org.json.JSONObject

class PangleNativeAdAdapter(
    mediationParams: MediationParams,
) : NativeAdapterBase<PAGNativeAd>(mediationParams) {


    override fun loadAd(nativeAd: PAGNativeAd) {
        // Only video media gives NATIVE_VAST; images and every other media type give NATIVE_AD.
        val adCategory =
            if (nativeAd.nativeAdData.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) {
                AdCallback.NATIVE_VAST
            } else {
                AdCallback.NATIVE_AD
            }
        extractor = PagNativeAdDataExtractor()
        val mediatorExtraData =
            MediatorExtraData(
                AdSdk.PANGLE,
                nativeAd,
                AdFormat.NATIVE,
                nativeAd.mediaExtraInfo?.get("tag_id") as? String,
            )
        // The session's event bus (nativeAdCallback) must exist, or the !! throws.
        adWrapper =
            PangleBannerAdapter(
                mediatorExtraData,
                adCategory,
                AdFormat.NATIVE,
                PagNativeAdInfoProvider(nativeAd),
                null,
                nativeAdCallback!!,
            )
    }

    override val nullView: Any? = null

    /**
     * Uses the tag_id placement plus the ad unit's network.
     */
    override fun buildAdData(nativeAd: PAGNativeAd, extractedData: JSONObject?): ExtractorParams {
        // tag_id becomes null when the extra info is missing or its value is not a String, and the
        // SDK is null unless adWrapper is a PangleBannerAdapter, as loadAd sets it.
        return ExtractorParams(
            nativeAd.mediaExtraInfo?.get("tag_id") as? String,
            (adWrapper as? PangleBannerAdapter)?.getAdSdk(),
        )
    }
}
