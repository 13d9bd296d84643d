package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import p.haeg.adapter.UrlDecision
import java.util.UUID

/**
 * What an ad's data is read and enriched from: its unit and network, and the markups read from it so far (the ad
 * tag, its HTML and its JSON data), which the data enrichers rewrite. It is also the ad's response as its web-ad
 * controller reports it (the params of its report requests): the impression, who served the ad in which format, the
 * page its web view shows, and the URL decision a report is about; [toJson] is the report's body.
 */
class ExtractorParams(var adUnitId: String?, var adSdk: AdSdk?) : RequestParams(true), JsonConvertible {
    var tag: String? = null
    var html: String? = null
    var jsonData: JSONObject? = null

    /** The ad's impression; a copy made for one report keeps it. */
    var impressionId: String = UUID.randomUUID().toString()
    var url: String? = null
    var closed = false
    var factoryKey: String? = null
    var webViewInfo: JSONObject? = null
    var reportItem: UrlDecision? = null
    var adFilterData: AdFilterData? = null
    var adFormat: AdFormat? = null
    var requestAdFormat: AdFormat? = null
    var callback: AdCallback? = null
    var extras: JSONObject? = null
    var sdkVersion: String? = null
    var adType: AdDataType? = null
    var mediationType: AdSdk? = null
    var adNetwork: AdSdk? = null
    var bidInfo: BidInfo? = null
    var resultValue: String? = null
    var status: String? = null
    var code: String? = null
    var errorType: ErrorType? = null
    var sessionId: String? = null

    /** The creative the ad's filter data or bid names. */
    val creativeId: String?
        get() = adFilterData?.creativeId ?: bidInfo?.creativeId

    /** A copy with a new impression (the next ad in the same place). */
    constructor(other: ExtractorParams) : this(other, UUID.randomUUID().toString())

    /** A copy of the response for one report, with the given impression id. */
    constructor(other: ExtractorParams, impressionId: String) : this(other.adUnitId, other.adSdk) {
        this.impressionId = impressionId
        tag = other.tag
        html = other.html
        jsonData = other.jsonData
        url = other.url
        closed = other.closed
        factoryKey = other.factoryKey
        webViewInfo = other.webViewInfo
        reportItem = other.reportItem
        adFilterData = other.adFilterData
        adFormat = other.adFormat
        requestAdFormat = other.requestAdFormat
        callback = other.callback
        extras = other.extras
        sdkVersion = other.sdkVersion
        adType = other.adType
        mediationType = other.mediationType
        adNetwork = other.adNetwork
        bidInfo = other.bidInfo
        resultValue = other.resultValue
        sessionId = other.sessionId
    }

    fun markClosed() {
        closed = true
    }

    /** The key [AdUnitRegistry]'s integration states are kept under: the ad's format. */
    fun getAdFormatValue(): AdFormat? = adFormat

    /** The params as a request's body. */
    internal fun getRequestBody(): JsonConvertible = this

    override fun toJson(): JSONObject = JSONObject().apply {
        put("imp_id", impressionId)
        put("ad_unit_id", adUnitId)
        put("ad_sdk", adSdk?.getName())
        put("ad_network", adNetwork?.getName())
        put("mediation", mediationType?.getName())
        put("ad_format", adFormat?.name)
        put("req_ad_format", requestAdFormat?.name)
        put("ad_type", adType?.name)
        put("sdk_version", sdkVersion)
        put("creative_id", creativeId)
        put("callback", callback?.name)
        put("factory_key", factoryKey)
        put("url", url)
        put("tag", tag)
        put("html", html)
        put("closed", closed)
        put("web_view", webViewInfo)
        put("extras", extras)
        put("result", resultValue)
        put("status", status)
        put("code", code)
        put("error_type", errorType?.name)
        put("session_id", sessionId)
        reportItem?.let {
            put("item", JSONObject().put("url", it.blockReason).put("reason", it.reason?.name).put("action", it.action.name))
        }
        adFilterData?.let {
            put("filter", JSONObject().put("advertiser_id", it.advertiserId).put("line_item_id", it.lineItemId)
                .put("order_id", it.orderId).put("width", it.width).put("height", it.height))
        }
        bidInfo?.let {
            put("bid", JSONObject().put("bidder", it.bidder).put("source", it.source).put("cpm", it.cpm)
                .put("currency", it.currency))
        }
    }

    override fun toString(): String = toJson().toString()
}
