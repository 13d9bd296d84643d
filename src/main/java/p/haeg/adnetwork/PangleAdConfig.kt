/*
 * Holds parsed reference details for one ad format: the constructor narrows the JSON to the
 * section named by the format, and parseAll then fills each field from its short key. Any parse
 * method can be called again to rebuild one field from that same section.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails

import org.json.JSONObject

/** Pangle's config of a format (the registry's PANGLE / BANNER entry, and its "rewarded" section for PANGLE / REWARDED). */
class PangleAdConfig @JvmOverloads constructor(config: JSONObject?, format: String = "banner") :
    BaseAdConfig(config, format) {


    /**
     * All the lateinit fields are assigned by parseAll during construction, so they are set before
     * any caller can read them.
     */
    lateinit var data: RefJsonConfigAdNetworksDetails
    lateinit var alternativeData: RefJsonConfigAdNetworksDetails
    lateinit var dataSecond: RefStringConfigAdNetworksDetails
    lateinit var creativeId: RefJsonConfigAdNetworksDetails
    lateinit var webView: RefGenericConfigAdNetworksDetails
    lateinit var googleObject: RefJsonConfigAdNetworksDetails
    lateinit var maxObject: RefJsonConfigAdNetworksDetails
    /**
     * Unlike the fields above it is nullable and holds whatever fromJSONObject returns for the
     * ddpc section.
     */
    var dynamicPoller: RefDynamicPollerConfigAdNetworksDetails? = null
    /**
     * Remains an empty object when the format key is missing or the argument is null, and becomes
     * null when the key exists but is not an object, because optJSONObject returns null.
     */
    private var config: JSONObject? = JSONObject()

    init {
        if (config?.has(adFormat) == true) {
            this.config = config.optJSONObject(adFormat)
        }
        // Must run after the section is chosen, because every parse method reads config.
        parseAll()
    }

    fun parseData() {
        data = RefJsonConfigAdNetworksDetails(
            config?.optJSONObject("data")
        )
    }

    fun parseAlternativeData() {
        alternativeData = RefJsonConfigAdNetworksDetails(
            config?.optJSONObject("alt_data")
        )
    }

    fun parseDataSecond() {
        dataSecond = RefStringConfigAdNetworksDetails(
            config?.optJSONObject("ds")
        )
    }

    fun parseCreativeId() {
        creativeId = RefJsonConfigAdNetworksDetails(
            config?.optJSONObject("crid")
        )
    }

    fun parseWebView() {
        webView = RefGenericConfigAdNetworksDetails(
            config?.optJSONObject("wv")
        )
    }

    fun parseGoogleObject() {
        googleObject = RefJsonConfigAdNetworksDetails(
            config?.optJSONObject("g_obj")
        )
    }

    fun parseMaxObject() {
        maxObject = RefJsonConfigAdNetworksDetails(
            config?.optJSONObject("m_obj")
        )
    }

    fun parseDynamicPoller() {
        dynamicPoller = RefDynamicPollerConfigAdNetworksDetails.fromJSONObject(
            config?.optJSONObject("ddpc")
        )
    }

    fun parseAll() {
        parseData()
        parseAlternativeData()
        parseDataSecond()
        parseCreativeId()
        parseWebView()
        parseGoogleObject()
        parseMaxObject()
        parseDynamicPoller()
    }
}
