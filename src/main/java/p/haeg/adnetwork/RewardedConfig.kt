/*
 * Holds the rewarded-format settings. formatId and the delay range come from a RewardedAdConfig,
 * while the "raw" and "wv" details come from the "rewarded" JSON object.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails

import org.json.JSONObject

class RewardedConfig : AdDimensionsSource {
    lateinit var rawConfig: RefStringConfigAdNetworksDetails
        private set
    var webViewConfig: RefGenericConfigAdNetworksDetails? = null
        private set
    val adConfig: RewardedAdConfig

    var rewardedJson: JSONObject = JSONObject()

    override val formatId: Int
        get() = adConfig.formatId

    override val minDelay: Int
        get() = adConfig.minDelay

    override val maxDelay: Int
        get() = adConfig.maxDelay

    constructor(obj: JSONObject?) {
        adConfig = RewardedAdConfig(obj, "rewarded")
        val rewardedObj =
            if (obj?.has("rewarded") == true) {
                obj.optJSONObject("rewarded")
            } else null
        rewardedJson = rewardedObj ?: JSONObject()
        // loadConfigs must run after rewardedJson is set; calling it again later rebuilds both
        // details from the current rewardedJson.
        loadConfigs()
    }

    fun loadConfigs() {
        loadRawConfig()
        loadWebViewConfig()
    }

    fun loadRawConfig() {
        val rawObj = rewardedJson.optJSONObject("raw")
        rawConfig = RefStringConfigAdNetworksDetails(rawObj)
    }

    fun loadWebViewConfig() {
        val webViewObj = rewardedJson.optJSONObject("wv")
        webViewConfig = RefGenericConfigAdNetworksDetails(webViewObj)
    }
}
