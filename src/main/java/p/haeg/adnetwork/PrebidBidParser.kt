/*
 * Pulls the creative id and ad markup for one impression out of a Prebid bid response made of
 * seatbid and bid arrays. processAdView reads the raw response string, parseSeatBids walks the
 * seats, and findBidForImp matches a bid by impid, storing its crid in extraData and passing its
 * adm to parseAdData.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject
import p.haeg.adapter.AppUtils

abstract class PrebidBidParser(adNetworkParams: MediationAdSession) : PrebidAdData(adNetworkParams) {

    /**
     * Returns the first bid whose impid equals uuid, in array order; the side effects happen only
     * for that match, and null means no bid matched.
     */
    private fun findBidForImp(bidArray: JSONArray, uuid: String): JSONObject? {
        with(bidArray) {
            for (x in 0 until length()) {
                optJSONObject(x)?.let { bidObj ->
                    if (uuid == bidObj.optString("impid")) {
                        extraData = bidObj.optString("crid")
                        parseAdData(bidObj.optString("adm"))
                        return bidObj
                    }
                }
            }
        }
        return null
    }

    private fun parseSeatBids(jsonObject: JSONObject, uuid: String) {
        with(jsonObject) {
            val seatBids = optJSONArray("seatbid") ?: return
            for (i in 0 until seatBids.length()) {
                val seatBid = seatBids.optJSONObject(i)
                // A seat without a "bid" array is skipped.
                val bidArray = seatBid.optJSONArray("bid") ?: continue
                // Stops at the first seat with a match, so later seats cannot overwrite extraData.
                if (findBidForImp(bidArray, uuid) != null) {
                    break
                }
            }
        }
    }

    protected fun processAdView(
        adView: WeakReference<Any>,
        uuid: String
    ) {
            // Runs only when the Prebid rendering class is on the classpath and the data is still
            // unresolved, meaning an unknown type or a blank creative id.
            if (AppUtils.isClassAvailable("org.prebid.mobile.rendering.networking.BaseNetworkTask") &&
                (adDataType == AdDataType.UNKNOWN || extraData.isBlank())
            ) {
                getResponseString(adView)?.let {
                    // Malformed response text makes JSONObject throw a JSONException, which is not
                    // caught here.
                    val jsonObject = JSONObject(it)
                    parseSeatBids(jsonObject, uuid)
                }
            }
    }
}
