package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * Prebid's "banner" config: [BannerAdConfig]'s details (its "wv": how deep the banner's MRAID web view lies) and how
 * deep Prebid's bid data and its network task lie in the ad view (keys "pd" / "nt": no file names them; only
 * PrebidAdData's members that left-out Prebid files call read these two).
 */
class PrebidAdConfig(config: JSONObject?) : BannerAdConfig(config) {
    val prebidDataDetails = RefGenericConfigAdNetworksDetails(json.optJSONObject("pd"))
    val networkTaskDetails = RefGenericConfigAdNetworksDetails(json.optJSONObject("nt"))
}
