/*
 * Maps a BidMachine NativeAd to a JSON object for extraction. extractJsonData returns the
 * extractor's data only when it is already a JSONObject.
 */
package p.haeg.adnetwork

import io.bidmachine.nativead.NativeAd
import org.json.JSONObject

class NativeAdJsonMapper2 : AdDataExtractor {

    override fun extractJsonData(nativeAd: Any, extractor: AdMediaData<*>?): JSONObject? {
        return extractor?.getData() as? JSONObject
    }

    override fun toJsonData(ad: Any): JSONObject? {
        // Only execute when the class is available
        if (!AppUtils.isClassAvailable("io.bidmachine.nativead.NativeAd")) return null
        // Anything that is not a NativeAd yields null.
        if (ad !is NativeAd) return null

        return JSONObject().apply {
            // JSONObject.put with a null value leaves the key out, so missing text fields are
            // absent from the result.
            put("title", ad.title)
            put("description", ad.description)
            put("action", ad.callToAction)
            put("has_video", ad.hasVideo())
            ad.icon?.remoteUrl?.let { put("icon", it) }
            ad.mainImage?.remoteUrl?.let { put("image", it) }
        }
    }
}
