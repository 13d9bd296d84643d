package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * A Unity Ads full-screen ad's config (the registry's UNITY / REWARDED or INTERSTITIAL entry): where the ad's web view
 * sits in what Unity shows ("wv" of the format's section). A missing section gives the details' defaults.
 */
class UnityAdFactory(obj: JSONObject?, format: String) : BaseFormatConfig(obj, format) {
    val details: RefGenericConfigAdNetworksDetails
        get() = webViewConfig
}
