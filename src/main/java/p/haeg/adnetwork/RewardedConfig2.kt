/*
 * Rewarded-format config that adds an "rm" detail block to its base config and takes ad width,
 * height and duration from a RewardedAdConfig built from the same JSON.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

class RewardedConfig2(json: JSONObject?)
    : AdNetworkConfig3(json, "rewarded"), AdDimensionsSource {

    /**
     * Stays null until reloadConfig has run.
     */
    private var rmConfig: RefStringConfigAdNetworksDetails? = null
    private val rewardedParams: RewardedAdConfig = RewardedAdConfig(json = json,"rewarded")

    override fun getAdWidth() = rewardedParams.getAdWidth()
    override fun getAdHeight() = rewardedParams.getAdHeight()
    override fun getAdDuration() = rewardedParams.getAdDuration()

    fun getRmConfig(): RefStringConfigAdNetworksDetails? = rmConfig

    override fun reloadConfig() {
        // The base reload runs first, and then the "rm" block is read from rawJson.
        super.reloadConfig()
        loadRmConfig()
    }

    private fun loadRmConfig() {
        rmConfig = RefStringConfigAdNetworksDetails(rawJson?.optJSONObject("rm"))
    }
}
