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
}
