/*
 * Turns a native ad's assets into a flat JSONObject, or returns the JSONObject the given extractor
 * already holds, and supplies a VastClickThroughEnricher as its metadata factory.
 */
package p.haeg.adnetwork

import com.moloco.sdk.publisher.NativeAd
import org.json.JSONObject

internal class MolocoAdMeta : AdDataExtractor {

    /**
     * Returns null when the object is not this SDK's NativeAd or has no assets; a null asset value
     * leaves its key out, since org.json's put with null removes the mapping.
     */
    override fun toJson(nativeAd: Any): JSONObject? {
        (nativeAd as? NativeAd)?.assets?.let { assets ->
            return JSONObject().apply {
                put("title", assets.title)
                put("description", assets.description)
                put("sponsor", assets.sponsorText)
                put("callToAction", assets.callToActionText)
                put("rating", assets.rating)
                put("iconUri", assets.iconUri?.toString())
                put("imageUri", assets.mainImageUri?.toString())
            }
        } ?: return null
    }

    override fun extractJson(nativeAd: Any, extractor: AdMediaData<*>?): JSONObject? {
        return extractor?.data as? JSONObject
    }

    override fun createMetadataFactory(): DataEnricher = VastClickThroughEnricher()

}
