/*
 * Extends the shared network config for the banner section. After the base preparation it builds
 * mediatorObject from the JSON's m_obj object.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal class BannerNetworkConfig(json: JSONObject) :
        BaseNetworkConfig(json, "banner") {

    internal lateinit var mediatorObject: RefGenericConfigAdNetworksDetails

    override fun prepare() {
        super.prepare()
        loadMediatorObject()
    }

    private fun loadMediatorObject() {
        // optJSONObject gives null when m_obj is missing or not an object, and the safe call gives
        // null when json is null.
        mediatorObject = RefGenericConfigAdNetworksDetails(json?.optJSONObject("m_obj"))
    }
}
