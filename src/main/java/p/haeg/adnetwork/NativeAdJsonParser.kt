/*
 * Turns a native-ad JSON string into a flat JSONObject of title, description, image and landing
 * page fields, wrapped in a YandexExtractionResult. parseNativeAd reads only the first entry of
 * native.ads and walks its assets in order. A media asset that holds embedded HTML is handed to
 * extractHtml, and a match ends parsing early with an HTML-typed result. Both methods are default
 * interface methods, so implementers get them without overriding.
 */
package p.haeg.adnetwork

import android.util.Base64
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject
import java.nio.charset.StandardCharsets

interface NativeAdJsonParser {
    fun parseNativeAd(jsonString: String, adJsonKeys: ContentConfig): YandexExtractionResult {
        val resultJsonObject = JSONObject()
        val jsonObject = JSONObject(jsonString)

        // The non-HTML result always reports NORMAL; only the early return in the media branch
        // reports HTML.
        val creativeType = CreativeType.NORMAL

        // Navigate to the "native" object
        val nativeObject = jsonObject.optJSONObject("native")
        val firstAd = nativeObject?.optJSONArray("ads")?.opt(0)
        // A missing native object, an empty ads array or a first entry that is not an object each
        // yield a result with a null JSON.
        val adObject = firstAd as? JSONObject ?: return YandexExtractionResult(null)

        val creativeId = adObject.optString("id") ?: ""
        val assetsArray =
            adObject.optJSONArray("assets") ?: return YandexExtractionResult(null)

        for (i in 0 until assetsArray.length()) {
            val assetObject = assetsArray.optJSONObject(i) ?: continue
            // For a title or body asset with no value, getString throws JSONException out of
            // parseNativeAd; assets with any other name are skipped.
            when (assetObject.optString("name") ?: continue) {
                "title" -> resultJsonObject.put("title", assetObject.getString("value"))
                "body" -> resultJsonObject.put("description", assetObject.getString("value"))
                "media" -> {
                    val mediaObject = assetObject.optJSONObject("value") ?: continue
                    if (mediaObject.has("media")) {
                        // When no HTML matches the key, the loop just moves on, so this asset adds
                        // no image fields.
                        val html = extractHtml(mediaObject, adJsonKeys.getHtmlKeyDetails())
                        if (html != null) {
                            // This returns before the link is read. With assets ordered title,
                            // media-with-HTML, body, the result holds only title and has no
                            // landing_page.
                            return YandexExtractionResult(
                                resultJsonObject, html, adMediaType = CreativeType.HTML, creativeID = creativeId
                            )
                        }
                    } else {
                        val imageObject = mediaObject.optJSONObject("image") ?: continue
                        resultJsonObject.put("image", imageObject.optString("url"))
                        resultJsonObject.put("imageW", imageObject.opt("w"))
                        resultJsonObject.put("imageH", imageObject.opt("h"))
                    }
                }
            }
        }

        val linkObject = adObject.optJSONObject("link")
        // With no link object the value is null, and org.json's put with a null value leaves
        // landing_page out rather than storing a null.
        resultJsonObject.put("landing_page", linkObject?.optString("url"))
        return YandexExtractionResult(
            resultJsonObject, null, adMediaType = creativeType, creativeID = creativeId
        )
    }

    /**
     * The HTML is returned as given when it ends with the configured key. Otherwise it
     * is Base64-decoded as UTF-8 and checked again. Malformed Base64 throws
     * IllegalArgumentException out of this method.
     */
    fun extractHtml(json: JSONObject, keyConfig: RefStringConfigAdNetworksDetails): String? {
        val html = json.optJSONObject("media")?.optString("html")
        if (html != null) {
            if (html.endsWith(keyConfig.key, false)) {
                return html
            } else {
                val decodedBytes: ByteArray = Base64.decode(html, Base64.DEFAULT)
                val decodedHtml = String(decodedBytes, StandardCharsets.UTF_8)
                if (decodedHtml.endsWith(keyConfig.key, false)) {
                    return decodedHtml
                }
            }
        }
        return null
    }
}
