package p.haeg.adnetwork

import org.json.JSONObject

/**
 * Binds the given JSON to the "rewarded" name. All behaviour comes from AdNetworkConfig2.
 */
class RewardedAdData(obj: JSONObject) : AdNetworkConfig2(obj, "rewarded")
