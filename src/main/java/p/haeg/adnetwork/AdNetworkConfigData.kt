/*
 * Takes the JSON object stored under the given format key of a config node and builds five
 * reference detail objects from its "max_obj", "g_obj", "data", "data_target" and "crid" entries.
 * If the node is null or lacks the format key, adConfig stays an empty JSONObject, so each detail
 * object is built from null.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

open class AdNetworkConfigData(configNode: JSONObject?, format: String) :
    BaseAdConfig(configNode, format) {

    lateinit var data: RefStringConfigAdNetworksDetails
    lateinit var dataTarget: RefStringConfigAdNetworksDetails
    lateinit var creativeId: RefStringConfigAdNetworksDetails
    lateinit var maxObject: RefGenericConfigAdNetworksDetails
    lateinit var googleObject: RefGenericConfigAdNetworksDetails

    /**
     * This initializer must stay above the init block. Kotlin runs initializers in textual order,
     * so moving it below would overwrite the loaded node.
     */
    var adConfig: JSONObject? = JSONObject()

    fun loadCreativeId() {
        creativeId = RefStringConfigAdNetworksDetails(adConfig?.optJSONObject("crid"))
    }

    fun loadData() {
        data = RefStringConfigAdNetworksDetails(adConfig?.optJSONObject("data"))
    }

    fun loadDataTarget() {
        dataTarget = RefStringConfigAdNetworksDetails(adConfig?.optJSONObject("data_target"))
    }

    fun loadGoogleObject() {
        googleObject = RefGenericConfigAdNetworksDetails(adConfig?.optJSONObject("g_obj"))
    }

    fun loadMaxObject() {
        maxObject = RefGenericConfigAdNetworksDetails(adConfig?.optJSONObject("max_obj"))
    }

    /**
     * This is called from init, so a subclass override runs before that subclass's own properties
     * are initialized.
     */
    open fun loadAll() {
        loadMaxObject()
        loadGoogleObject()
        loadData()
        loadDataTarget()
        loadCreativeId()
    }

    init {
        if (configNode != null) {
            if (configNode.has(format)) {
                // optJSONObject returns null when the value is not a JSON object. adConfig then
                // becomes null, and every loader receives null.
                adConfig = configNode.optJSONObject(format)
            }
        }
        loadAll()
    }
}
