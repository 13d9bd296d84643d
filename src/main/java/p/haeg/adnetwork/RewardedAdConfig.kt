/*
 * Rewarded-format configuration that passes the JSON to AdFormatConfig as "rewarded".
 */
package p.haeg.adnetwork

import org.json.JSONObject

class RewardedAdConfig(rewardedConfigJson: JSONObject) : AdFormatConfig(rewardedConfigJson, "rewarded")
