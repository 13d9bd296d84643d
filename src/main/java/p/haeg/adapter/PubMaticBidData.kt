/*
 * Collects the creative ID, the header-bidding price info, the renderable type and the ad markup
 * from a bid event, and serves them through the provider getters. Extraction runs only while the
 * creative ID is blank, so once a bid with a non-blank ID has been read, later calls leave every
 * field unchanged. clearContent drops the markup and data but keeps the ID, type and bid info.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import com.pubmatic.sdk.openwrap.core.POBBidEvent
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class PubMaticBidData(
    private val adFormat: AdFormat
) : AdDataProvider<Any>() {

    private var creativeId = ""
    private var mraidContent: String? = null
    private var vastContent: String? = null
    private var renderableType: RenderableType = RenderableType.UNKNOWN
    private var adDataType: AdDataType = AdDataType.UNKNOWN
    private var bidInfo: HeaderBiddingProperties? = null
    private var data: JSONObject? = null

    override fun extractData(adView: WeakReference<Any>) {
        // The class-name check must pass before the cast is attempted. A view that has been
        // collected or is not a bid event leaves all fields unchanged.
        if (creativeId.isBlank() && "com.pubmatic.sdk.openwrap.core.POBBidEvent".isClassAvailable()) {
            (adView.get() as? POBBidEvent)?.bid?.let { bidData ->
                bidInfo = HeaderBiddingProperties(
                    adNetworkName = bidData.partnerName,
                    source = "openWrap",
                    price = bidData.price,
                    currency = "USD",
                    creativeId = bidData.creativeId
                )
                // A null creative ID is stored as an empty string, so the next call will extract
                // again and overwrite these fields.
                creativeId = bidData.creativeId ?: ""

                // Every non-video bid is treated as HTML.
                renderableType = if (bidData.isVideo) RenderableType.VIDEO else RenderableType.HTML

                val renderableContent = bidData.renderableContent
                // When either check against a VAST tag passes, the markup is stored as VAST.
                // Otherwise, including when the content is null, it is stored as MRAID, so
                // mraidContent may end up null.
                if ((renderableContent != null && bl.q.r2(renderableContent, "<VAST")) || (renderableContent != null && bl.q.r2(renderableContent, "< VAST"))) {
                    adDataType = AdDataType.VAST
                    vastContent = renderableContent
                } else {
                    adDataType = AdDataType.MRAID
                    mraidContent = renderableContent
                }
            }
        }
    }

    override fun stopTracking() {
    }

    override fun getAdDataType(): AdDataType = adDataType

    override fun getRenderableType() = renderableType

    override fun getCreativeId() = creativeId

    override fun getMraidContent() = mraidContent

    override fun getVastContent() = vastContent

    override fun clearContent() {
        mraidContent = null
        vastContent = null
        data = null
    }

    override fun getData(): JSONObject? {
        return data
    }

    override fun getBidInfo(): HeaderBiddingProperties? {
        return bidInfo
    }
}
