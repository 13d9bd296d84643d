package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

/**
 * The Audience Network rewarded video's config (the registry's FACEBOOK / REWARDED entry, the "rewarded" section):
 * where its ad JSON ("data") sits in the ad, and how deep a mediator's ad holds the RewardedVideoAd ("obj"). A missing
 * block gives the details' defaults.
 */
class FacebookRewardedConfig(obj: JSONObject?) : BaseFormatConfig(obj, "rewarded") {
    val jsonConfig = RefJsonConfigAdNetworksDetails(jsonObject.optJSONObject("data"))
    val rewardedVideoConfig = RefGenericConfigAdNetworksDetails(jsonObject.optJSONObject("obj"))
}
