/*
 * Reads the "interstitial" section of a network config into three detail objects: WebView details
 * from "wv", max ad view details from "max_adview", and the ad JSON location from "data".
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails

import org.json.JSONObject

class FacebookInterstitialConfig : BaseAdConfig {
    lateinit var webViewConfig: RefGenericConfigAdNetworksDetails
        private set
    lateinit var maxAdViewConfig: RefGenericConfigAdNetworksDetails
        private set
    /** Where the interstitial's ad JSON sits ("data"), as in the banner's config. */
    var jsonConfig = RefJsonConfigAdNetworksDetails()
        private set

    constructor(jsonObj: JSONObject?) : super(jsonObj, "interstitial") {
        // Both details start from null JSON, so the lateinit fields are always set even when
        // jsonObj or its "interstitial" object is absent.
        webViewConfig = RefGenericConfigAdNetworksDetails(null)
        maxAdViewConfig = RefGenericConfigAdNetworksDetails(null)
        jsonObj?.optJSONObject("interstitial")?.let { adConfig ->
            loadMaxAdView(adConfig)
            loadWebView(adConfig)
            // jsonConfig keeps its default empty instance unless the interstitial object exists.
            jsonConfig = RefJsonConfigAdNetworksDetails(adConfig.optJSONObject("data"))
        }
    }

    fun loadMaxAdView(adConfig: JSONObject) {
        val maxAdViewObj = adConfig.optJSONObject("max_adview")
        maxAdViewConfig = RefGenericConfigAdNetworksDetails(maxAdViewObj)
    }

    fun loadWebView(adConfig: JSONObject) {
        val webViewObj = adConfig.optJSONObject("wv")
        webViewConfig = RefGenericConfigAdNetworksDetails(webViewObj)
    }
}
