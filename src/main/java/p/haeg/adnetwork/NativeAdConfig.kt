/*
 * Reads the "native" section of the ad network config. After the base load, it parses the "j_data"
 * and "l_page" objects into detail holders.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

internal class NativeAdConfig(
     obj: JSONObject?,
) : AdNetworkConfigData(obj, ADAPTER) {

    lateinit var jsonData: RefJsonConfigAdNetworksDetails

    lateinit var landingPage: RefStringConfigAdNetworksDetails

    /**
     * Both lateinit fields are assigned only here, so reading them before loadAll throws. A
     * missing key yields a holder built from null.
     */
    override fun loadAll() {
        super.loadAll()
        parseJsonData()
        parseLandingPage()
    }

    fun parseJsonData() {
        jsonData =
            RefJsonConfigAdNetworksDetails(adConfig?.optJSONObject("j_data"))
    }

    fun parseLandingPage() {
        landingPage =
            RefStringConfigAdNetworksDetails(adConfig?.optJSONObject("l_page"))
    }

    companion object {
        const val ADAPTER = "native"
    }
}
