/*
 * Reads the Nimbus bid for an ad request and keeps its markup and bid metadata. setAdView ignores
 * the reference it is passed. While the data type is still UNKNOWN, it fetches the bid and then
 * parses the markup, so the getters return their empty values until a bid with markup arrives.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

class NimbusInAppBidding(private val adNetworkParams: AdNetworkParams) :
    AdMediaData<InAppBidding> {

    private var mraidMarkup: String? = null
    private var vastXml: String? = null
    private var bidMeta: BidMeta? = null
    /**
     * Stays empty until a bid carries crid. From "ab<crid>9" the kept value is "<crid>9", with the
     * tag included.
     */
    private var creativeId: String = ""
    private var markupType: FullScreenCreativeType = FullScreenCreativeType.UNKNOWN
    private var adDataType: AdDataType = AdDataType.UNKNOWN

    override fun setAdView(adViewWeakRef: WeakReference<InAppBidding>) {
        if (adDataType == AdDataType.UNKNOWN) {
            parseMarkup(fetchNimbusBid())
        }
    }

    fun isVast(): Boolean = adDataType == AdDataType.VAST

    private fun fetchNimbusBid(): String? {
        val response = NimbusBidProvider.getResponse(adNetworkParams)
        response?.bid?.let { bid ->
            bid.crid?.let { raw ->
                val start = raw.indexOf("<crid>")
                creativeId = if (start >= 0) raw.substring(start) else raw
            }
            // Set here from the bid type, then replaced by HTML in parseMarkup when the markup is
            // not XML.
            markupType = if (bid.type == "video") FullScreenCreativeType.VIDEO else FullScreenCreativeType.NORMAL
            bidMeta = BidMeta(
                demandName = bid.network,
                demandSource = "nimbus",
                price = bid.bid_in_cents.toDouble(),
                currency = "usd",
                creativeId = creativeId
            )
            return bid.markup
        }
        return null
    }

    private fun parseMarkup(markup: String?) {
        markup ?: return
        try {
            // Markup that starts with an XML prolog counts as VAST, and anything else counts as
            // MRAID.
            if (markup.startsWith("<?xml")) {
                adDataType = AdDataType.VAST
                vastXml = markup
            } else {
                adDataType = AdDataType.MRAID
                mraidMarkup = markup
                markupType = FullScreenCreativeType.HTML
            }
        } catch (e: Exception) {
        }
    }

    override fun getData(): Nothing? = null

    override fun getAdView(): BidMeta? = bidMeta

    fun getMraidMarkup(): String? = mraidMarkup

    fun getVastXml(): String? = vastXml

    fun getCreativeId(): String = creativeId

    fun getMarkupType(): FullScreenCreativeType = markupType
}
