package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * The GAM rewarded ad's config (the registry's GAM / REWARDED entry): besides its web view, how its video player is
 * polled for ("dp"; none, no polling) and where the player's listener sits ("pl"). A missing block gives the details'
 * defaults.
 */
class GamRewardedProvider(obj: JSONObject?) : BaseFormatConfig(obj, "rewarded"), AdDimensionsSource {
    val dataConfig: RefDynamicPollerConfigAdNetworksDetails? =
        RefDynamicPollerConfigAdNetworksDetails.fromJSONObject(jsonObject.optJSONObject("dp"))
    val playerConfig = RefGenericConfigAdNetworksDetails(jsonObject.optJSONObject("pl"))
}
