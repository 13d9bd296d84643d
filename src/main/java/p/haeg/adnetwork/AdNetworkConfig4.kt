/*
 * Reads one ad format's block from a network's JSON config and splits it into three detail
 * objects, "obj", "wv" and "data", each exposed by its own getter. The constructor selects the
 * block and then builds all three, and subclasses can add more blocks by overriding
 * loadAllConfigs.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

open class AdNetworkConfig4(
    obj: JSONObject?,
    adFormat: String?
) : BaseAdConfig(obj, adFormat), AdDimensionsSource {

    private lateinit var obj: RefGenericConfigAdNetworksDetails
    private lateinit var wv: RefGenericConfigAdNetworksDetails
    private lateinit var data: RefStringConfigAdNetworksDetails

    protected var rawJson: JSONObject? = JSONObject()

    init {
        // When obj is null or lacks the adFormat key, rawJson stays an empty JSONObject, so each
        // detail object is built from a null child.
        if (obj?.has(adFormat) == true) {
            // optJSONObject gives null when the value under adFormat is not a JSON object, which
            // is why the loaders read rawJson with a safe call.
            rawJson = obj.optJSONObject(adFormat)
        }
        loadAllConfigs()
    }

    @JvmName("getFormatJson") // the base's json (the network's whole block) has getJson
    fun getJson(): JSONObject? = rawJson
    fun getObjConfig() = obj
    fun getWvConfig() = wv
    fun getDataConfig() = data


    private fun loadObjConfig() {
        obj = RefGenericConfigAdNetworksDetails(rawJson?.optJSONObject("obj"))
    }

    private fun loadWvConfig() {
        wv = RefGenericConfigAdNetworksDetails(rawJson?.optJSONObject("wv"))
    }

    private fun loadDataConfig() {
        data = RefStringConfigAdNetworksDetails(rawJson?.optJSONObject("data"))
    }

    /**
     * Runs from the constructor's init block, after rawJson is chosen.
     */
    protected open fun loadAllConfigs() {
        loadObjConfig()
        loadWvConfig()
        loadDataConfig()
    }
}
