/*
 * Extracts creative content and bid details from AdQualityAdNetworkProperties. MRAID and VAST
 * content is stored as-is. UNKNOWN content stores nothing. Any other type is parsed as
 * bid-response JSON: the adm of the first bid in the first seatbid is classified by its opening
 * characters, and the bid's ext supplies price, bidder and currency for bidInfo. The loaded flag
 * makes a successful parse happen only once, while clear drops the stored content without
 * resetting that flag.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties
import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import logging.Logger

internal class SeatBidAd(private val adQualityProps: AdQualityAdNetworkProperties) :
    AdDataExtractor<Any>() {

    private var bidJson: JSONObject? = null
    private var html: String? = null
    private var vastXml: String? = null

    var bidInfo: BidInfo? = null
    internal var extJson: JSONObject? = null

    /**
     * Defaults to MRAID with an HTML creative until a parse picks otherwise.
     */
    var adDataType: AdDataType = AdDataType.MRAID
        private set
    override fun getDataType(): AdDataType = adDataType

    private var creativeType: CreativeType = CreativeType.HTML
    override fun getCreativeType(): CreativeType = creativeType

    override fun getCreativeId(): String? =
        adQualityProps.creativeId

    override fun getData(): JSONObject? =
        this.extJson

    /**
     * Set only on paths that finish, so a JSON failure leaves it false and the next call tries
     * again.
     */
    private val loaded = AtomicBoolean(false)

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        if (loaded.get()) return

        when (adQualityProps.contentType) {
            AdDataType.MRAID -> {
                html = adQualityProps.content
                adDataType = AdDataType.MRAID
                creativeType = CreativeType.HTML
                loaded.set(true)
                return
            }

            AdDataType.VAST -> {
                vastXml = adQualityProps.content
                adDataType = AdDataType.VAST
                creativeType = CreativeType.VIDEO
                loaded.set(true)
                return
            }

            // Marks loading done while html, vastXml and extJson all stay null.
            AdDataType.UNKNOWN -> {
                loaded.set(true)
                return
            }

            else -> {
                // For example, an adm of {"title":"x"} becomes JSON with a NORMAL creative and
                // <vast version="3.0"> becomes VAST. The check is case-sensitive, so <VAST falls
                // through to the HTML branch.
                try {
                    bidJson = JSONObject(adQualityProps.content)
                    val adm = bidJson?.getJSONArray("seatbid")
                        ?.getJSONObject(0)
                        ?.getJSONArray("bid")
                        ?.getJSONObject(0)
                        ?.getString("adm")
                    if (adm != null && adm.startsWith("{")) {
                        extJson = JSONObject(adm)
                        adDataType = AdDataType.JSON
                        creativeType = CreativeType.NORMAL
                    } else if (adm != null && adm.startsWith("<vast")) {
                        vastXml = adm
                        adDataType = AdDataType.VAST
                        creativeType = CreativeType.VIDEO
                    } else {
                        html = adm
                        adDataType = AdDataType.MRAID
                        creativeType = CreativeType.HTML
                    }

                    // Safe to assert non-null because bidJson was assigned above. A missing ext
                    // throws here, leaving loaded false even though the content fields are already
                    // set.
                    parseBidExtras(bidJson!!)
                    loaded.set(true)
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
        }
    }

    override fun release() {
        // Nothing to release here; fields are reset in clear()
    }

    override fun getHtmlContent(): String? =
        html

    val vastXML: String?
        get() = vastXml

    /**
     * loaded is not reset, so after clear parseAdMarkup returns early and the content getters give
     * null; bidInfo also survives.
     */
    override fun clear() {
        bidJson = null
        extJson = null
        html = null
        vastXml = null
    }

    @Throws(JSONException::class)
    private fun parseBidExtras(content: JSONObject) {
        // getJSONArray and getJSONObject throw on absent keys; the exception reaches the catch in
        // parseAdMarkup.
        val ext = content
            .getJSONArray("seatbid")
            ?.getJSONObject(0)
            ?.getJSONArray("bid")
            ?.getJSONObject(0)
            ?.getJSONObject("ext")

        ext?.let { bidExt ->
            var price = 0.0
            try {
                bidExt.optJSONObject("bidder")
                    ?.optJSONObject("bid_prices")
                    ?.optJSONObject("publisher")
                    ?.optString("price")
                    ?.let { price = it.toDouble() }
            } catch (e: Exception) {
                Logger.e(e)
            }

            // Null when prebid or targeting is absent, but "" when only hb_bidder is missing.
            val bidder = bidExt.optJSONObject("prebid")
                ?.optJSONObject("targeting")
                ?.optString("hb_bidder")

            bidInfo = BidInfo(
                bidder,
                adQualityProps.adNetwork.displayName,
                price,
                bidExt.optJSONObject("bidder")
                    ?.optJSONObject("bid_prices")
                    ?.optJSONObject("publisher")
                    ?.optString("currency"),
                adQualityProps.creativeId,
            )
        }
    }

}
