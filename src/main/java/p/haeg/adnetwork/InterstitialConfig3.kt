package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails

import org.json.JSONObject

/**
 * Both details are set to defaults before any parsing, so the lateinit properties are initialized
 * even when jsonObj is null or lacks "interstitial".
 */
class InterstitialConfig3 : BaseAdConfig {
    lateinit var webViewConfig: RefGenericConfigAdNetworksDetails
        private set
    lateinit var maxAdViewConfig: RefGenericConfigAdNetworksDetails
        private set

    constructor(jsonObj: JSONObject?) : super(jsonObj, "interstitial") {
        webViewConfig = RefGenericConfigAdNetworksDetails()
        maxAdViewConfig = RefGenericConfigAdNetworksDetails()
        jsonObj?.optJSONObject("interstitial")?.let { adConfig ->
            loadMaxAdView(adConfig)
            loadWebView(adConfig)
        }
    }

    /**
     * optJSONObject yields null for an absent or non-object "max_adview", and that null replaces
     * the default.
     */
    fun loadMaxAdView(adConfig: JSONObject) {
        val maxAdViewObj = adConfig.optJSONObject("max_adview")
        maxAdViewConfig = RefGenericConfigAdNetworksDetails(maxAdViewObj)
    }

    fun loadWebView(adConfig: JSONObject) {
        val webViewObj = adConfig.optJSONObject("wv")
        webViewConfig = RefGenericConfigAdNetworksDetails(webViewObj)
    }
}
