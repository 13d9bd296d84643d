/*
 * Parses a bid response string held through a weak reference and writes the first bid, its
 * creative id and its data type into a BidResponseData. As a () -> Unit it can run wherever a
 * no-argument function is expected, and each run ends with onMarkupParsed.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.adformat.AdDataType

import java.lang.ref.WeakReference
import java.net.URLDecoder

import org.json.JSONObject

internal class BidMarkupTask(
    private val reference: WeakReference<Any>,
    private val bidResponse: BidResponseData
) : () -> Unit {

    override fun invoke() {
        parseBidMarkup()
    }

    fun parseBidMarkup() {
        // Throws if the referent has been cleared or is not a String.
        var raw = reference.get() as String

        if (!raw.startsWith("{")) {
            raw = Base64Decoder.decode(raw)
        }

        val rootObj = JSONObject(raw)
        (BiddingHelper.findValue<String>(rootObj, "adMarkup"))?.let { enc ->
            var data = URLDecoder.decode(enc, "utf-8")
            val json = JSONObject(data)
            // Takes the first entry of seatbid.bid. When adMarkup is absent, bid keeps whatever
            // value it already had.
            bidResponse.bid = json.optJSONObject("seatbid")
                ?.optJSONArray("bid")
                ?.getJSONObject(0)
        }

        val crid = bidResponse.bid?.optString("crid")
        bidResponse.creativeId = crid
        // optString gives a non-null value whenever ext exists, so a type is chosen even without a
        // type key. The result of bl.q.N1 picks MRAID; otherwise the type is JSON.
        var dataType = bidResponse.bid?.optJSONObject("ext")?.optString("type")
        dataType?.let {
            bidResponse.dataType = if (bl.q.N1(
                    it,
                    "MRAID"
                )
            ) AdDataType.MRAID else AdDataType.JSON
        }
        bidResponse.onMarkupParsed()
    }
}
