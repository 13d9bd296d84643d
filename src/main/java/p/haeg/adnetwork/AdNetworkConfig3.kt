/*
 * Builds two RefGenericConfigAdNetworksDetails during construction. It reads the JSON object
 * stored under adFormatName in adObject and falls back to an empty object when that key is
 * missing. It then builds the first from the "wv" child, stored in rewardedDetails, and the second
 * from the "nav" child, stored in navigationDetails.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

open class AdNetworkConfig3(
    val adObject: JSONObject,
    val adFormatName: String
) {
    var adConfigJson: JSONObject = JSONObject()

    var rewardedDetails: RefGenericConfigAdNetworksDetails? = null
    var navigationDetails: RefGenericConfigAdNetworksDetails? = null


    fun loadAdConfig() {
        adConfigJson = adObject.optJSONObject(adFormatName) ?: JSONObject()
    }

    fun parseNavigationDetails() {
        val navJson = adConfigJson.optJSONObject("nav")
        navigationDetails = RefGenericConfigAdNetworksDetails(navJson, 3, 0, 0, null)
    }

    fun parseWebViewDetails() {
        val webViewJson = adConfigJson.optJSONObject("wv")
        rewardedDetails = RefGenericConfigAdNetworksDetails(webViewJson, 10, 0, 0, null)
    }

    /**
     * loadAdConfig has to run first, because both parse methods read adConfigJson. A missing "wv"
     * or "nav" child is passed on as null.
     */
    init {
        loadAdConfig()
        parseWebViewDetails()
        parseNavigationDetails()
    }
}
