/*
 * Holds metadata from a PubMatic OpenWrap bid event. parseAdMarkup fills the bid info, creative
 * id, creative type and VAST or MRAID markup from the event's bid, and the getters return those
 * values. clear drops the markup and bid JSON but keeps the creative id and types.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import com.pubmatic.sdk.openwrap.core.POBBidEvent
import org.json.JSONObject
import java.lang.ref.WeakReference
import p.haeg.adapter.AppUtils

class PubMaticBidData(val adFormat: AdFormat) : MetaDataExtractor<Any>() {
    var bidJson: JSONObject? = null
    private var creativeId = ""
    var renderType: CreativeType = CreativeType.UNKNOWN
    private var dataType: AdDataType = AdDataType.UNKNOWN
    var bidDetails: BidInfo? = null
    var vastContent: String? = null
    var mraidContent: String? = null


    override fun parseAdMarkup(adView: WeakReference<Any>) {
        // Parses only while creativeId is blank, so once a bid with a creative id is parsed, later
        // calls do nothing, even after clear. A bid with a null creative id leaves creativeId
        // blank and allows a reparse. The class check keeps POBBidEvent from loading when its SDK
        // is absent.
        if (creativeId.isBlank() && AppUtils.isClassAvailable("com.pubmatic.sdk.openwrap.core.POBBidEvent")) {
            (adView.get() as? POBBidEvent)?.bid?.let { bid ->
                bidDetails = BidInfo(bid.partnerName, "openWrap", bid.price.toDouble(), "USD", bid.creativeId)
                creativeId = bid.creativeId ?: ""
                renderType = if (bid.isVideo) CreativeType.VIDEO else CreativeType.HTML
                val renderableContent = bid.renderableContent
                // The prefix match ignores case, so "<vast ..." and "< VAST ..." both count as
                // VAST. Any other markup, or null, is treated as MRAID.
                if (renderableContent?.startsWith("<VAST", true) == true ||
                    renderableContent?.startsWith("< VAST", true) == true
                ) {
                    dataType = AdDataType.VAST
                    vastContent = renderableContent
                } else {
                    dataType = AdDataType.MRAID
                    mraidContent = renderableContent
                }
            }
        }
    }

    override fun getData(): JSONObject? = bidJson

    override fun start() {
    }

    override fun getDataType(): AdDataType {
        return dataType
    }

    fun bidInfo(): BidInfo? {
        return bidDetails
    }

    override fun getCreativeType(): CreativeType {
        return renderType
    }

    override fun getCreativeId(): String {
        return creativeId
    }

    override fun getHtmlContent(): String? {
        return mraidContent
    }

    fun vastMarkup(): String? {
        return vastContent
    }

    override fun clear() {
        vastContent = null
        mraidContent = null
        bidJson = null
    }

}
