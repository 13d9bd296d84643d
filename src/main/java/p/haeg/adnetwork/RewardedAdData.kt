package p.haeg.adnetwork

import org.json.JSONObject

/**
 * Binds the given JSON to the "rewarded" name. All behaviour comes from AdColonyAdConfig.
 */
class RewardedAdData(obj: JSONObject) : AdColonyAdConfig(obj, "rewarded")
