package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * The AdMob interstitial's config (the registry's ADMOB / INTERSTITIAL entry): where its web view ("wv"), its
 * InterstitialAd in a mediator's object ("io"), the AdMob adapter in a LevelPlay mediator ("mo") and its ad string
 * ("ad") sit, and the patterns ("reg") that find the creative id in the ad's text. A missing block gives the details'
 * defaults.
 */
class WidgetSource(obj: JSONObject?) : BaseAdConfig(obj, "interstitial") {
    private val section: JSONObject? = obj?.optJSONObject("interstitial")
    val config = RefGenericConfigAdNetworksDetails(section?.optJSONObject("wv"))
    val interstitialObjectDetails = RefGenericConfigAdNetworksDetails(section?.optJSONObject("io"))
    val mediationObjectDetails = RefGenericConfigAdNetworksDetails(section?.optJSONObject("mo"))
    private val adStringDetails = RefGenericConfigAdNetworksDetails(section?.optJSONObject("ad"))
    val regexMap: List<Regex> = section?.optJSONArray("reg")?.let { array ->
        (0 until array.length()).map { Regex(array.optString(it)) }
    } ?: emptyList()
    val regexDetails: Regex? = regexMap.firstOrNull()

    /** The ad's string at the configured key, searched as deep as the config says. */
    fun findAdString(objectToSearchIn: Any?, sdk: AdSdk, adFormat: AdFormat): String? =
        FieldReader.read(objectToSearchIn, adStringDetails.key, adStringDetails.getActualMd(sdk, adFormat), String::class.java)

    /** A creative-id pattern. */
    class Regex(val reg: String?)
}
