package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * The myTarget per-format block of the SDK's config (MYTARGET/<format> in AdSdkRegistry; InMobi's native loaders read
 * INMOBI/NATIVE as one): where the ad's data object lies in the network's ad (`data`: its field key and depth). A
 * missing block gives an empty key and depth 0.
 */
open class AdConfig(obj: JSONObject?, adFormat: String) : BaseAdConfig(obj, adFormat) {
    private val config: JSONObject? = obj?.optJSONObject(adFormat)
    val networkDetails = RefGenericConfigAdNetworksDetails(config?.optJSONObject("data"))
}
