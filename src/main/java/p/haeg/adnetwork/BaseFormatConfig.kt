package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * A network's config of one ad format: the format's section ([jsonObject]) of the network's config and where the ad's
 * web view sits in it ("wv"); [load] reads what a subclass adds. A missing section reads as empty.
 */
open class BaseFormatConfig(json: JSONObject?, format: String) : BaseAdConfig(json, format) {
    val jsonObject: JSONObject = json?.optJSONObject(format) ?: JSONObject()

    val webViewConfig = RefGenericConfigAdNetworksDetails(jsonObject.optJSONObject("wv"))

    open fun load() {
    }

    /** Where the ad's HTML (MRAID) markup sits ("html"), as BigoAdData reads it. */
    fun htmlConfig() = MarkupDetails(jsonObject.optJSONObject("html"))

    /** Where the ad's video (VAST) markup sits ("video"). */
    fun videoConfig() = MarkupDetails(jsonObject.optJSONObject("video"))

    /** A markup's field key, the depth ("md") to search and the key tried when the first finds none ("reg"). */
    class MarkupDetails(json: JSONObject?) {
        val key: String = json?.optString("key", "") ?: ""
        val md: Int = json?.optInt("md", 0) ?: 0
        val reg: String = json?.optString("reg", "") ?: ""
    }
}
