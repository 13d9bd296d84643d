package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class InterstitialConfig2(obj: JSONObject) : AdConfigBase(obj, "interstitial") {

    /**
     * Reading either field before onParse throws, since both are lateinit.
     */
    lateinit var webView: RefGenericConfigAdNetworksDetails
    lateinit var webViewDynamicPoller: RefDynamicPollerConfigAdNetworksDetails

    override fun onParse() {
        super.onParse()
        // Both read sub-objects of the "interstitial" config, and a missing key passes null to the
        // parser.
        parseDynamicPollerConfig()
        parseWebViewConfig()
    }

    fun parseWebViewConfig() {
        webView = RefGenericConfigAdNetworksDetails(getFormatConfig()?.optJSONObject("wv_obj"))
    }

    fun parseDynamicPollerConfig() {
        webViewDynamicPoller =
            RefDynamicPollerConfigAdNetworksDetails.fromJSONObject(getFormatConfig()?.optJSONObject("wv_dpc"))
    }
}
