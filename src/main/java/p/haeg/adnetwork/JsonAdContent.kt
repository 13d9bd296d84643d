/*
 * Parses a native ad held as a JSONObject into a creative type, id, raw tag and parsed JSON.
 * parseAdMarkup fills these fields once and then leaves them alone. clear resets the content so
 * the next parse runs again. getData picks the raw tag for HTML creatives and the parsed JSON
 * otherwise.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference
import org.json.JSONObject

class JsonAdContent(private val config: ContentConfig?) : MetaDataExtractor<Any?>(), NativeAdJsonParser  {

    private var contentType: CreativeType = CreativeType.UNKNOWN

    private var contentId: String = ""

    private var rawContent: String? = null

    private var data: Any? = null


    override fun parseAdMarkup(adView: WeakReference<Any?>) {
        // Parsing is skipped while data is set. If the last result left data null, the next call
        // parses again.
        if (data == null) {
            (adView.get() as? JSONObject)?.let {
                // Without a config, or when the reference is cleared or does not hold a
                // JSONObject, nothing changes.
                if (config != null) {
                    val result = parseNativeAd(it.toString(), config)
                    rawContent = result.tag
                    contentType = result.adMediaType
                    data = result.json
                    // A null creative id is stored as an empty string, so getCreativeId never
                    // returns null.
                    contentId = result.creativeID ?: ""
                }
            }
        }
    }

    override fun clear() {
        data = null
        rawContent = null
        contentType = CreativeType.UNKNOWN
    }

    fun isHtml(): Boolean {
        return contentType == CreativeType.HTML
    }

    override fun release() {
    }

    override fun getCreativeType(): CreativeType {
        return contentType
    }


    override fun getCreativeId(): String {
        return contentId
    }

    override fun getData(): Any? {
        // For an HTML creative with the tag M, this returns M. Any other type returns the parsed
        // JSON.
        return if (isHtml()) {
            rawContent
        } else {
            data
        }
    }

}
