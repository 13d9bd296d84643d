/*
 * Reads one ad format's section of a JSON config and turns four of its sub-objects ("wv", "cid",
 * "obj", "dpc") into typed config holders. The constructor picks the object stored under
 * adFormatName into rawConfig, and loadAll then hands each sub-object to its parser. Each field
 * starts with an empty default and is replaced only when its key holds a JSON object. When the
 * format is found, loadAll runs twice over the same rawConfig. When it is not found, the single
 * run on the empty rawConfig leaves every default in place.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

open class AdColonyAdConfig(
    jsonObject: JSONObject?,
    adFormatName: String
) : PlayerConfigHolder(jsonObject, adFormatName) {

    /**
     * Public and mutable; loadAll parses whatever object is stored here at the time of the call.
     */
    var rawConfig: JSONObject = JSONObject()

    var webViewConfig: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails(null)
        private set

    var cidConfig: RefJsonConfigAdNetworksDetails = RefJsonConfigAdNetworksDetails()
        private set

    var objConfig: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails(null)
        private set

    var pollerConfig: RefDynamicPollerConfigAdNetworksDetails = RefDynamicPollerConfigAdNetworksDetails()
        private set

    init {
        if (jsonObject != null) {
            jsonObject.optJSONObject(adFormatName)?.let {
                rawConfig = it
                loadAll()
            }
        }
        loadAll()
    }


    private fun loadWebViewConfig() {
        rawConfig.optJSONObject("wv")?.let {
            webViewConfig = RefGenericConfigAdNetworksDetails(it)
        }
    }

    private fun loadCidConfig() {
        rawConfig.optJSONObject("cid")?.let {
            cidConfig = RefJsonConfigAdNetworksDetails(it)
        }
    }

    private fun loadObjConfig() {
        rawConfig.optJSONObject("obj")?.let {
            objConfig = RefGenericConfigAdNetworksDetails(it)
        }
    }

    private fun loadPollerConfig() {
        rawConfig.optJSONObject("dpc")?.let {
            pollerConfig = RefDynamicPollerConfigAdNetworksDetails.fromJSONObject(it)
        }
    }

    /**
     * Loaders only ever overwrite, so after rawConfig is replaced a key missing from the new
     * object keeps its earlier value rather than going back to the default.
     */
    fun loadAll() {
        loadWebViewConfig()
        loadCidConfig()
        loadObjConfig()
        loadPollerConfig()
    }
}
