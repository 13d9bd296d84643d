package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * Prebid's "banner" config: [BannerAdConfig]'s details (its "wv": how deep the banner's MRAID web view lies) and how
 * deep Prebid's bid data ("pd") and its network task ("nt") lie in the ad view.
 */
class PrebidAdConfig(config: JSONObject?) : BannerAdConfig(config) {
    val prebidDataDetails = RefGenericConfigAdNetworksDetails(json.optJSONObject("pd"))
    val networkTaskDetails = RefGenericConfigAdNetworksDetails(json.optJSONObject("nt"))
}
