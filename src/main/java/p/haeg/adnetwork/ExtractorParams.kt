package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import org.json.JSONObject

/**
 * What an ad's data is read and enriched from: its unit and network, and the markups read from it so far (the ad
 * tag, its HTML and its JSON data), which the data enrichers rewrite.
 */
class ExtractorParams(val adUnitId: String?, val adSdk: AdSdk?) {
    var tag: String? = null
    var html: String? = null
    var jsonData: JSONObject? = null
}
