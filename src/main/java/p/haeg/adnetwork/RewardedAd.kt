package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import org.json.JSONObject

/**
 * Vungle's rewarded config (the registry's VUNGLE / REWARDED entry): the poller that looks for the ad's web view in its
 * activity ("ddpc" of the "rewarded" section, as the Pangle banner's); without one no poller runs. A ContentConfig as
 * Vungle's banner one: VungleAdFinder looks for the Vungle ad inside a mediator's ad as deep as its "data" says.
 */
class RewardedAd(obj: JSONObject?) : ContentConfig(obj, "rewarded") {
    fun getPollerDetails(): RefDynamicPollerConfigAdNetworksDetails? =
        RefDynamicPollerConfigAdNetworksDetails.fromJSONObject(config?.optJSONObject("ddpc"))
}
