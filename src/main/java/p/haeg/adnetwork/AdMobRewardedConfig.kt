package p.haeg.adnetwork

import org.json.JSONObject

/**
 * Passes "rewarded" as the format key to AdMobConfig.
 */
class AdMobRewardedConfig(adMobObj: JSONObject) : AdMobConfig(adMobObj, "rewarded")
