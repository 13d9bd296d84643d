/*
 * Adds a urls details object to the interstitial configuration, read from adConfig after the base
 * loadAll has run.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal class InterstitialConfig(dataJson: JSONObject?) :
    AdNetworkConfigData(dataJson, "interstitial") {

    internal lateinit var urls: RefGenericConfigAdNetworksDetails

    override fun loadAll() {
        super.loadAll()
        initUrls()
    }

    fun initUrls() {
        // A missing or non-object urls entry passes null to the details constructor.
        urls = RefGenericConfigAdNetworksDetails(adConfig?.optJSONObject("urls"))
    }
}
