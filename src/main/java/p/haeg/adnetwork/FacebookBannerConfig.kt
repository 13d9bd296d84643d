package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

/**
 * The Audience Network banner's config (the registry's FACEBOOK / BANNER entry): where its ad JSON ("data") and its
 * WebView ("wv") sit in the ad view. A missing block gives the details' defaults.
 */
class FacebookBannerConfig(obj: JSONObject?) : BaseAdConfig(obj, "banner") {
    private val config: JSONObject? = obj?.optJSONObject("banner")
    val jsonConfig = RefJsonConfigAdNetworksDetails(config?.optJSONObject("data"))
    val webViewConfig = RefGenericConfigAdNetworksDetails(config?.optJSONObject("wv"))
}
