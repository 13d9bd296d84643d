package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * A Fyber per-format block of the SDK's config (FYBER/REWARDED and FYBER/INTERSTITIAL in AdSdkRegistry): the player configs ("player", per
 * owner, as [PlayerConfigHolder] reads them), where the ad's VAST lies in the network's ad (`data`: field key and
 * depth) and how deep its VAST web view is (`wv`: [getPlayerParams]'s `vastMD`).
 */
class FyberRewardedAdConfig(obj: JSONObject?, adFormat: String) : PlayerConfigHolder(obj, adFormat) {
    private val config: JSONObject? = obj?.optJSONObject(adFormat)
    val vastData = RefGenericConfigAdNetworksDetails(config?.optJSONObject("data"))
    private val playerParams = VastParams(config?.optJSONObject("wv")?.optInt("md", 0) ?: 0)

    fun getPlayerParams(): VastParams = playerParams

    class VastParams(val vastMD: Int)
}
