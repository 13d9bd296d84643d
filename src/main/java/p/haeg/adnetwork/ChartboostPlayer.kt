package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * The Chartboost rewarded ad's config (the registry's CHARTBOOST / REWARDED entry): where the ad's web view sits in
 * the ad ("wv" of the "rewarded" section). A missing section gives the details' defaults.
 */
class ChartboostPlayer(obj: JSONObject?) : BaseFormatConfig(obj, "rewarded") {
    val config: RefGenericConfigAdNetworksDetails
        get() = webViewConfig
}
