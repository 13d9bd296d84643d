/*
 * Reads one ad format's config: it takes the sub-object keyed by the format name, or keeps an
 * empty object, and builds four detail holders from its "obj", "wv", "data" and "in_data" entries.
 */
package p.haeg.adapter

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

open class AdNetworkConfig2(obj: JSONObject?, adFormat: String) : PlayerConfigs(obj, adFormat) {
    /**
     * Stays empty if obj is null or lacks the key. If the key holds something other than an
     * object, optJSONObject sets it to null and each holder gets null.
     */
    var config: JSONObject? = JSONObject() // obj of adFormat
    lateinit var genericObj: RefGenericConfigAdNetworksDetails
    lateinit var genericWebView: RefGenericConfigAdNetworksDetails
    lateinit var stringData: RefStringConfigAdNetworksDetails
    lateinit var stringInternalData: RefStringConfigAdNetworksDetails


    init {
        if (obj != null && obj.has(adFormat)) {
            config = obj.optJSONObject(adFormat)
        }
        // Runs after the PlayerConfigs constructor. A subclass that overrides initAll runs its
        // override before its own property initializers.
        initAll()
    }

    fun initInternalData(){
        stringInternalData = RefStringConfigAdNetworksDetails(config?.optJSONObject("in_data"))
    }

    fun initObj() {
        genericObj = RefGenericConfigAdNetworksDetails(config?.optJSONObject("obj"))
    }

    open fun initAll() {
        initObj()
        initWebView()
        initData()
        initInternalData()
    }

    fun initWebView() {
        genericWebView = RefGenericConfigAdNetworksDetails(config?.optJSONObject("wv"))
    }

    fun initData() {
        stringData = RefStringConfigAdNetworksDetails(config?.optJSONObject("data"))
    }
}
