package p.haeg.adnetwork

import org.json.JSONObject

/**
 * Passes "rewarded" as the format key to AdMobConfig.
 */
class AdMobRewardedConfig(adMobObj: JSONObject) : AdMobConfig(adMobObj, "rewarded") {
    // The registry holds it as read from the stored config: where GMA's ad sits inside a mediator's ("m_obj") loads now.
    init { load() }
}
