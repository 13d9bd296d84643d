package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

/**
 * The Chartboost rewarded ad's config (the registry's CHARTBOOST / REWARDED entry): where the ad's web view sits in
 * the ad ("wv" of the "rewarded" section) and, for an ad that renders from data, its JSON ("data": the methods to
 * ask, the keys the JSON holds, the depth). A missing section gives the details' defaults.
 */
class ChartboostPlayer(obj: JSONObject?) : BaseFormatConfig(obj, "rewarded") {
    val config: RefGenericConfigAdNetworksDetails
        get() = webViewConfig

    val jsonConfig = RefJsonConfigAdNetworksDetails(jsonObject.optJSONObject("data"))
}
