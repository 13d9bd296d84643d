package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject
import p.haeg.adapter.PlayerConfigs

/**
 * The SDK config's AppLovin block of one ad format (its [adFormat] section): where the AppLovin ad object lies ("obj"),
 * and the reshow setting a forced close rewrites (AdObjectController): its key and where its JSON is found
 * ("reshow_key"), and the delay written ("reshow_delay" md); with no such section there is none. The player configs
 * are the section's "player".
 */
open class ApplovinAdNetworkConfig(json: JSONObject?, adFormat: String) : PlayerConfigs(json, adFormat) {
    protected val section: JSONObject = json?.optJSONObject(adFormat) ?: JSONObject()

    fun getAdObjectDetails() = RefGenericConfigAdNetworksDetails(section.optJSONObject("obj"))

    fun getReshowKeyDetails(): RefJsonConfigAdNetworksDetails? =
        section.optJSONObject("reshow_key")?.let { RefJsonConfigAdNetworksDetails(it) }

    fun getReshowDelayDetails(): RefGenericConfigAdNetworksDetails? =
        section.optJSONObject("reshow_delay")?.let { RefGenericConfigAdNetworksDetails(it) }
}
