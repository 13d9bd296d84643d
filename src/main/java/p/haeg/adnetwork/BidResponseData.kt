/*
 * Extracts the creative id, the markup and the markup's type from a bid response passed as a
 * String. loadAdData accepts either raw JSON holding a URL-encoded adMarkup field or an encoded,
 * gzipped payload. In both cases it hands the decoded bid JSON to parseBidJson. parseBidJson takes
 * the first entry of the bid array and classifies its adm as VAST video or, for any other markup,
 * MRAID HTML. clear drops the raw and parsed markup so the next loadAdData parses again, while
 * creativeId and the types keep their last values.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

class BidResponseData : MetaDataExtractor<Any>() {

    private var creativeId: String = ""
    private var dataType: AdDataType = AdDataType.UNKNOWN
    private var creativeType: CreativeType = CreativeType.UNKNOWN
    private var rawAdData: String? = null
    private var adMarkup: String? = null

    override fun getDataType(): AdDataType {
        return dataType
    }

    override fun getCreativeType(): CreativeType {
        return creativeType
    }

    override fun getCreativeId(): String {
        return creativeId
    }

    /**
     * Markup is exposed as HTML only when it was classified as MRAID. VAST markup is still
     * returned by getData.
     */
    override fun getHtmlContent(): String? {
        return if (dataType == AdDataType.MRAID) {
            adMarkup
        } else {
            null
        }
    }

    override fun getData(): String? {
        return adMarkup
    }

    override fun getFormatTemplate(): Void? {
        return null
    }

    override fun release() {

    }

    override fun loadAdData(adView: WeakReference<Any>) {
        // Parsing happens only while no markup is held. A collected reference or a non-String view
        // leaves every field as it was.
        if (adMarkup.isNullOrBlank()) {
            rawAdData = adView.get() as? String
            rawAdData?.let {
                JsonUtils.runSafely {
                    val adUrl = rawAdData
                    // A leading brace selects the JSON path. Anything else goes through
                    // decodeAndGunzip, and a null result parses nothing.
                    if(adUrl?.startsWith("{") == true) {
                        val responseJson = rawAdData?.let {
                            JSONObject(it)
                        }
                        responseJson?.optString("adMarkup")?.let { value ->
                            val adm = URLDecoder.decode(value, "utf-8")
                            parseBidJson(adm)
                        }
                    } else {
                        AppUtils.decodeAndGunzip(rawAdData)?.let {
                            parseBidJson(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Throws on text that isn't a JSON object. loadAdData wraps the call in JsonUtils.runSafely,
     * but any other caller gets the exception.
     */
    fun parseBidJson(decodedData: String) {
        JSONObject(decodedData).let { json ->
            JsonUtils.findValue(
                json,
                "bid"
            ).let { bid ->
                (bid as JSONArray?)?.getJSONObject(0)?.let { response ->
                    creativeId = response.optString("crid")
                    // A missing adm becomes an empty string, which still gets classified as MRAID
                    // and HTML below.
                    adMarkup = response.optString("adm")
                    // The prefix checks ignore case, so either a VAST tag or an XML declaration
                    // marks video.
                    adMarkup?.let { markup ->
                        if(markup.startsWith("<VAST", true) || markup.startsWith("<?xml", true)) {
                            dataType = AdDataType.VAST
                            creativeType = CreativeType.VIDEO
                        } else {
                            dataType = AdDataType.MRAID
                            creativeType = CreativeType.HTML
                        }
                    }
                }
            }
        }
    }
    /**
     * creativeId, dataType and creativeType are not reset here.
     */
    override fun clear() {
        rawAdData = null
        adMarkup = null
    }

}
