/*
 * Reads per-format ad network settings from the JSON under the ad format key and keeps them as
 * details objects on top of PlayerConfigs. The constructor fills wv, obj and dynamicWV through
 * initAll, then loadAdapter.
 */
package p.haeg.adapter

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails

import org.json.JSONObject

abstract class AdNetworkConfig(obj: JSONObject?, adFormat: String) :
    PlayerConfigs(obj, adFormat) {

    lateinit var wv: RefGenericConfigAdNetworksDetails
    lateinit var obj: RefGenericConfigAdNetworksDetails
    lateinit var dynamicWV: RefDynamicPollerConfigAdNetworksDetails
    protected lateinit var loadAdapter: RefGenericConfigAdNetworksDetails

    /**
     * Here obj is the constructor parameter, not the obj property above, and a missing JSON or
     * format key gives an empty object. This must stay above init, which reads it.
     */
    val adFormatConfig: JSONObject = obj?.optJSONObject(adFormat) ?: JSONObject()

    init {
        initAll()
        initLoadAdapter()
    }

    fun initDynamicWv() {
        dynamicWV =
            RefDynamicPollerConfigAdNetworksDetails.fromJSONObject(adFormatConfig.optJSONObject("wv_dpc"))
    }

    fun initLoadAdapter() {
        loadAdapter = RefGenericConfigAdNetworksDetails(adFormatConfig.optJSONObject("lp_adap"))
    }

    fun initObj() {
        obj = RefGenericConfigAdNetworksDetails(adFormatConfig.optJSONObject("obj"))
    }

    fun initAll() {
        initWv()
        initObj()
        initDynamicWv()
    }

    fun initWv() {
        wv = RefGenericConfigAdNetworksDetails(adFormatConfig.optJSONObject("wv"))
    }
}
