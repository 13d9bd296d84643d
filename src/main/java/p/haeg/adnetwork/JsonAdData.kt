/*
 * Decodes a Base64 JSON ad payload passed as a String in the weak reference and fills the markup,
 * creative id and auction id. Payloads with a "seatbid" array are read as OpenRTB-style bid
 * responses. Others are read from "renderables" and event tracker bodies. Markup that starts with
 * "<VAST" or "<?xml" is treated as video/VAST, and all other markup as HTML/MRAID. loadMarkup
 * stops once adMarkup is non-blank, and clearMarkup resets adMarkup so the next load parses again.
 */
package p.haeg.adnetwork

import android.util.Base64
import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONObject

class JsonAdData : MetaDataExtractor<Any>() {

    var auctionId: String? = null
    var adMarkup: String? = null
    override var htmlMarkup: String? = null
    override var videoMarkup: String? = null
    private var markupUrl: String? = null
    override var creativeId: String = ""
    override var dataType: AdDataType = AdDataType.UNKNOWN
    override var markupType: CreativeType = CreativeType.UNKNOWN

    /**
     * Reads only the first renderable. A markup_type of "vast", in any letter case, also marks the
     * ad as video.
     */
    private fun parseAdJson(decodedJSON: JSONObject) {
        val renderables = decodedJSON.optJSONArray("renderables")
        val data = renderables?.optJSONObject(0)
        adMarkup = data?.optString("adm")
        val markupType = data?.optString("markup_type").orEmpty().lowercase()
        if (markupType == "vast" || adMarkup?.startsWith("<VAST", ignoreCase = true) == true || adMarkup?.startsWith(
                "<?xml", ignoreCase = true
            ) == true
        ) {
            dataType = AdDataType.VAST
            this.markupType = CreativeType.VIDEO
            videoMarkup = adMarkup
        } else {
            dataType = AdDataType.MRAID
            this.markupType = CreativeType.HTML
            htmlMarkup = adMarkup
        }
        val config = decodedJSON.optJSONObject("config")
        val trackers = config?.optJSONArray("event_trackers")
        val trackerLength = trackers?.length() ?: 0

        // Scans trackers until both ids are non-blank. optString gives "" for a missing field,
        // which keeps an id blank so later trackers can still fill it.
        for (i in 0 until trackerLength) {
            val canExit1 = creativeId.isNotBlank()
            val canExit2 = !auctionId.isNullOrBlank()
            if (canExit1 && canExit2) break
            val body = trackers?.optJSONObject(i)?.optString("body")
            if (!body.isNullOrBlank() && body.startsWith("{")) {
                val bodyJson = JSONObject(body)
                if (creativeId.isBlank()) {
                    creativeId = bodyJson.optString("creative_id")
                }
                if (auctionId.isNullOrBlank()) {
                    auctionId = bodyJson.optString("auction_id")
                }
            }
        }
    }

    override fun reset() {}

    override val data: String?
        get() = adMarkup

    override fun clearMarkup() {
        markupUrl = null
        adMarkup = null
    }

    override val dataSource: Nothing?
        get() = null


    /**
     * Reads only the first seat and its first bid. crid becomes the creative id and the bid's id
     * becomes the auction id.
     */
    private fun parseSeatBids(seatBidArray: JSONArray) {
        val seat = seatBidArray.optJSONObject(0)
        val bidArray = seat?.optJSONArray("bid")
        val bid = bidArray?.optJSONObject(0)

        if (bid != null) {
            creativeId = bid.optString("crid")
            auctionId = bid.optString("id")
            var adm = bid.optString("adm")

            // adm is decoded as Base64 when possible; if decoding throws, the raw markup is kept.
            try {
                adm = String(Base64.decode(adm, Base64.DEFAULT), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                // Not Base64: the raw markup is kept
            }

            this.adMarkup = adm

            if (adm != null) {
                if (adm.startsWith("<VAST", ignoreCase = true) || adm.startsWith("<?xml", ignoreCase = true)) {
                    this.dataType = AdDataType.VAST
                    this.markupType = CreativeType.VIDEO
                    videoMarkup = adm
                } else {
                    this.dataType = AdDataType.MRAID
                    this.markupType = CreativeType.HTML
                    this.htmlMarkup = adm
                }

            }
        }
    }

    override fun loadMarkup(adView: WeakReference<Any>) {
        if (!adMarkup.isNullOrBlank()) {
            return
        }

        // A missing or non-String referent leaves markupUrl null and nothing is parsed.
        markupUrl = adView.get() as? String

        if (markupUrl == null) {
            return
        }
        JsonUtils.runSafely {
            val decodedJSON = JSONObject(String(Base64.decode(markupUrl, Base64.DEFAULT), StandardCharsets.UTF_8))

            val seatBidArray = JsonUtils.findValue(decodedJSON, "seatbid") as JSONArray?
            if (seatBidArray != null) {
                parseSeatBids(seatBidArray)
            } else {
                parseAdJson(decodedJSON)
            }
        }
    }

}
