package p.haeg.adapter

import org.json.JSONObject
import p.haeg.adnetwork.AdDimensionsSource
import p.haeg.adnetwork.ApplovinAdNetworkConfig

/**
 * The SDK config's AppLovin rewarded block (registered for APPLOVIN's rewarded ads): beside the AppLovin settings, how
 * deep the MAX reward interceptor finds the mediation adapter in the shown ad ("adapter" md) and the reward in that
 * adapter ("reward" md).
 */
class RewardedManager(json: JSONObject?) : ApplovinAdNetworkConfig(json, "rewarded"), AdDimensionsSource {
    fun getAdapterId(): Int = section.optJSONObject("adapter")?.optInt("md", 0) ?: 0

    fun getRewardId(): Int = section.optJSONObject("reward")?.optInt("md", 0) ?: 0
}
