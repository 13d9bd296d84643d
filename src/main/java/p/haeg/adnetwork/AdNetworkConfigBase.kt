package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

/**
 * A network's config of one format that a subclass parses ([parseConfig]) from [configObject], the format's section
 * (a subclass sets it; empty until then): where the ad's web view sits ("wv") and the ad's JSON details a subclass
 * reads. [reflectionId] names the object the config's creative id is read from.
 */
open class AdNetworkConfigBase(val reflectionId: AdObjectType, obj: JSONObject?, format: String) : BaseAdConfig(obj, format) {
    var configObject: JSONObject = JSONObject()

    var webViewDetails = RefGenericConfigAdNetworksDetails(null)
        private set

    var jsonDetails: RefJsonConfigAdNetworksDetails? = null

    open fun parseConfig() {
        webViewDetails = RefGenericConfigAdNetworksDetails(configObject.optJSONObject("wv"))
    }
}
