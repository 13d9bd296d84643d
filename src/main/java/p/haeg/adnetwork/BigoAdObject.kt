package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * The Bigo rewarded ad's config (the registry's BIGO_ADS / REWARDED entry): where the ad's web view sits in the ad
 * ("wv" of the "rewarded" section). A missing section gives the details' defaults.
 */
class BigoAdObject(obj: JSONObject?) : BaseFormatConfig(obj, "rewarded") {
    val networkDetails: RefGenericConfigAdNetworksDetails
        get() = webViewConfig
}
