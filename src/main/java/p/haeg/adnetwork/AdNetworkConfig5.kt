/*
 * Reads one ad format's section from an ad-network JSON config and wraps its "obj", "wv", "data"
 * and "in_data" sub-objects in detail holders. The constructor picks the section and then calls
 * parseAll, after which the getters return the parsed holders.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails

import org.json.JSONObject

open class AdNetworkConfig5(obj: JSONObject?, adFormat: String) : BaseAdConfig(obj, adFormat) {
    private lateinit var obj: RefGenericConfigAdNetworksDetails
    private lateinit var wv: RefGenericConfigAdNetworksDetails
    private lateinit var data: RefStringConfigAdNetworksDetails
    private lateinit var internalData: RefStringConfigAdNetworksDetails
    private var config: JSONObject? = null

    init {
        this.config = JSONObject()
        // A missing key keeps the empty object, and a key whose value is not a JSON object gives
        // null from optJSONObject. In both cases every holder is built from null. With
        // {"banner":{"data":{...}}} and adFormat "banner", only the data holder gets content.
        if (obj != null && obj.has(adFormat)) {
            this.config = obj.optJSONObject(adFormat)
        }
        // Runs during base construction, so a subclass override of parseAll executes before the
        // subclass's own property initializers.
        parseAll()
    }

    fun getConfig(): JSONObject? {
        return config
    }


    fun getData(): RefStringConfigAdNetworksDetails {
        return data
    }

    fun getInternalData(): RefStringConfigAdNetworksDetails {
        return internalData
    }

    fun getObjData(): RefGenericConfigAdNetworksDetails {
        return obj
    }

    fun getWebViewData(): RefGenericConfigAdNetworksDetails {
        return wv
    }

    /**
     * An override that skips any of these calls leaves that lateinit field unset, and its getter
     * then throws.
     */
    open fun parseAll() {
        parseObjData()
        parseWebViewData()
        parseData()
        parseInternalData()
    }

     fun parseData() {
        this.data = RefStringConfigAdNetworksDetails(config?.optJSONObject("data"))
    }

     fun parseInternalData() {
        this.internalData = RefStringConfigAdNetworksDetails(config?.optJSONObject("in_data"))
    }

     fun parseObjData() {
        this.obj = RefGenericConfigAdNetworksDetails(config?.optJSONObject("obj"))
    }

     fun parseWebViewData() {
        this.wv = RefGenericConfigAdNetworksDetails(config?.optJSONObject("wv"))
    }
}
