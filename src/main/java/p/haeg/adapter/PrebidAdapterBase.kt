/*
 * Finds the winning creative in a Prebid bid response. The response JSON is fetched for an ad view
 * and its seatbid entries are scanned in order. The first bid whose impid matches the current
 * impression sets the creative id and ad markup on the inherited config state.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.adformat.AdDataType
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

internal abstract class PrebidAdapterBase(adNetworkParams: AdNetworkParams) :
    PrebidConfigDetails(adNetworkParams) {

    fun JSONArray.findMatchingBid(currentImpId: String): JSONObject? {
        for (i in 0 until length()) {
            // Non-object entries are skipped; a missing crid or adm is stored as the empty string
            // that optString returns.
            val bid = optJSONObject(i) ?: continue
            if (currentImpId == bid.optString("impid")) {
                setCreativeId(bid.optString("crid"))
                setAdMarkup(bid.optString("adm"))
                return bid
            }
        }
        return null
    }

    fun JSONObject.parseSeatBids(currentImpId: String) {
        // Without a seatbid array nothing is set, and earlier values stay.
        val jsonResponseSeatBidArray = optJSONArray("seatbid") ?: return
        for (z in 0 until jsonResponseSeatBidArray.length()) {
            val bidArray =
                jsonResponseSeatBidArray.optJSONObject(z).optJSONArray("bid") ?: continue
            val matchedBid = bidArray.findMatchingBid(currentImpId)
            // Stops at the first match across all seats, so a later seat with the same impid is
            // ignored.
            if (matchedBid != null) {
                return
            }
        }
    }

    fun handleNetworkTask(adView: WeakReference<Any>, currentImpId: String) {
        // Runs only when the Prebid rendering networking class is present and the ad type is
        // unknown or the markup is blank, so filled markup is not overwritten; malformed JSON
        // makes the JSONObject constructor throw.
        if (ClassChecker.isClassAvailable("org.prebid.mobile.rendering.networking.BaseNetworkTask")) {
            if (getAdDataType() == AdDataType.UNKNOWN || getAdMarkup().isBlank()) {
                getResponseJson(adView)?.let { jsonString ->
                    JSONObject(jsonString).parseSeatBids(currentImpId)
                }
            }
        }
    }
}
