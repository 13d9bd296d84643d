package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

internal abstract class BidResponseHandler(
    adNetworkParams: AdNetworkParams
) : PrebidAdData(adNetworkParams) {

    /**
     * Checks if a [bidArray] contains a matching bid with a specific [uuid].
     *
     * @return the matching bid if found, otherwise `null`.
     */
    fun findMatchingBid(bidArray: JSONArray, uuid: String): JSONObject? {
        // Bids are checked in array order and the first match is returned, so an earlier bid wins
        // over a later one.
        for (j in 0 until bidArray.length()) {
            // Entries that are not JSON objects are skipped without ending the scan.
            val bidItem = bidArray.optJSONObject(j) ?: continue
            val ext = bidItem.optJSONObject("ext")
            val prebid = ext?.optJSONObject("prebid")
            val targeting = prebid?.optJSONObject("targeting")

            // With a blank uuid, any bid whose targeting passes validation is taken; if validation
            // fails, this bid is skipped.
            if (uuid.isBlank()) {
                if (isValidTargeting(targeting, ext, bidItem)) {
                    return applyBidResult(bidItem)
                }
                continue
            }

            // org.json's optString gives "" for a missing key, so localCacheId is null only when
            // targeting itself is null.
            val localCacheId = targeting?.optString("hb_cache_id_local")
            val prebidLocalCacheId = if (targeting != null && localCacheId != null) {
                ok.p_2.x0("Prebid_", localCacheId)
            } else null
            val prebidCacheId = targeting?.optString("hb_cache_id")
            val hbUuid = targeting?.optString("hb_uuid")

            // A match on any one of the three ids is enough.
            if (prebidLocalCacheId == uuid ||
                prebidCacheId == uuid ||
                hbUuid == uuid
            ) {
                return applyBidResult(bidItem)
            }
        }
        return null
    }

    /**
     * Iterates through the seat bids in the prebid response and processes them.
     * Skips a seat bid without a "bid" array and stops at the first one with a matching bid.
     */
    fun processSeatBids(json: JSONObject, uuid: String) {
        val seatBidArray = json.optJSONArray("seatbid") ?: return

        for (i in 0 until seatBidArray.length()) {
            val seatObj = seatBidArray.optJSONObject(i)
            // A seat without a "bid" array is skipped.
            val bidArray = seatObj.optJSONArray("bid") ?: continue
            val result = findMatchingBid(bidArray, uuid)
            // The returned bid is only used to stop early; its effects come from applyBidResult.
            if (result != null) break
        }
    }

    /**
     * Reads the prebid response of [adView] and looks for matching targeting info
     * within its "seatbid" array.
     */
    @Throws(JSONException::class)
    fun processAdView(adView: WeakReference<Any>, uuid: String) {
        // && binds tighter than ||: return when the Prebid rendering class is missing, or when the
        // data type is known and extraData is already non-blank.
        if (!AppUtils.isClassAvailable("org.prebid.mobile.rendering.networking.BaseNetworkTask") ||
            adDataType != AdDataType.UNKNOWN &&
            !extraData.isBlank()
        ) return
        // A malformed response string makes JSONObject throw JSONException, which this method
        // declares.
        val prebidObject = getPrebidResponse(adView)?.let { JSONObject(it) } ?: return

        processSeatBids(prebidObject, uuid)
    }

    /**
     * Validates targeting information to ensure it's sufficient for processing.
     * Sets the [BidInfo] model from the bid before validating.
     *
     * @return `true` if the targeting is valid, `false` otherwise.
     */
    fun isValidTargeting(
        targeting: JSONObject?, extJsonObj: JSONObject?, bidItem: JSONObject?
    ): Boolean {
        if (targeting == null) return false

        return try {
            // Extract core data for the model
            val hbPb = targeting.optString("hb_pb")

            // adData is assigned before the checks below, so it stays set even when the targeting
            // is rejected.
            adData = BidInfo(
                bidder = targeting.optString("hb_bidder"),
                source = "prebid",
                cpm = extJsonObj?.optDouble("origbidcpm"),
                currency = extJsonObj?.optString("origbidcur"),
                creativeId = bidItem?.optString("crid")
            )

            // Validate essential fields
            val hbCacheId = targeting.optString("hb_cache_id")

            // Valid only when hb_pb, the bidder and hb_cache_id are all non-blank.
            !hbPb.isNullOrBlank() &&
                    !adData?.bidder.isNullOrBlank() &&
                    !hbCacheId.isNullOrBlank()
        } catch (e: Exception) {
            // Any exception is passed to asError and reported as invalid targeting.
            e.asError()
            false
        }
    }

    /**
     * Final step to apply the "result" of a found bid.
     * Stores the creative ID and parses the ad markup of the bid.
     *
     * @return The same [bidItem]
     */
    fun applyBidResult(
        bidItem: JSONObject
    ): JSONObject {

        val crid = bidItem.optString("crid")
        // A non-blank crid here makes later processAdView calls return early once adDataType is no
        // longer UNKNOWN.
        extraData = crid

        val adm = bidItem.optString("adm")
        parseAdData(adm)

        return bidItem
    }

    override fun getAdView(): BidInfo? = adData
}
