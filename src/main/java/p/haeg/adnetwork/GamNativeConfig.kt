package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * The GAM native ad's config (the registry's GAM / NATIVE entry, which GamNativeAd reads): where the ad's JSON
 * ("data") sits in the ad object, and its text ("str": the field's key and depth, and the pattern "reg" whose match
 * gives the text's value). A missing block gives the details' defaults.
 */
class GamNativeConfig(obj: JSONObject?) : BaseAdConfig(obj, "native") {
    private val section: JSONObject? = obj?.optJSONObject("native")
    val jsonConfig = RefJsonConfigAdNetworksDetails(section?.optJSONObject("data"))
    val stringConfig = StringConfig(section?.optJSONObject("str"))

    /** The ad's string at the configured key, searched as deep as the config says. */
    fun extractString(objectToSearchIn: Any?, sdk: AdSdk, adFormat: AdFormat): String? =
        FieldReader.read(objectToSearchIn, stringConfig.key, stringConfig.getActualMd(sdk, adFormat), String::class.java)

    /** Where the ad's text sits, and the pattern that finds its value; no pattern gives no text. */
    class StringConfig(details: JSONObject?) : RefGenericConfigAdNetworksDetails(details) {
        val reg: String? = details?.optString("reg")?.takeIf { it.isNotEmpty() }
    }
}
