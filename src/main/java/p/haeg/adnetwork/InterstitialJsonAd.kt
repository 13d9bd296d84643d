package p.haeg.adnetwork

import org.json.JSONObject

/**
 * Binds the given JSON, which may be null, to the "interstitial" name. Behaviour lives in
 * BaseFormatConfig.
 */
class InterstitialJsonAd(obj: JSONObject?) : BaseFormatConfig(obj, "interstitial") {
    /** Where the ad's HTML (MRAID) markup sits ("html"), as BigoAdData reads it. */
    fun htmlConfig() = MarkupDetails(jsonObject.optJSONObject("html"))

    /** Where the ad's video (VAST) markup sits ("video"). */
    fun videoConfig() = MarkupDetails(jsonObject.optJSONObject("video"))

    /** A markup's field key, the depth ("md") to search and the key tried when the first finds none ("reg"). */
    class MarkupDetails(json: JSONObject?) {
        val key: String = json?.optString("key", "") ?: ""
        val md: Int = json?.optInt("md", 0) ?: 0
        val reg: String = json?.optString("reg", "") ?: ""
    }
}
