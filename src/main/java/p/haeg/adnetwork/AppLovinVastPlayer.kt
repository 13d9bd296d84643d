package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

/**
 * The SDK config's AppLovin interstitial block (registered for APPLOVIN's interstitials): beside the AppLovin settings,
 * how deep the VAST ad's web view lies ("vast" md) and where the mediation adapter keeps the loaded ad, which the
 * adapter clears on release ("adapter": the field's key and depth).
 */
class AppLovinVastPlayer(json: JSONObject?) : ApplovinAdNetworkConfig(json, "interstitial") {
    fun getVastMD(): Int = section.optJSONObject("vast")?.optInt("md", 0) ?: 0

    fun getAdNetworkDetails() = RefStringConfigAdNetworksDetails(section.optJSONObject("adapter"))
}
