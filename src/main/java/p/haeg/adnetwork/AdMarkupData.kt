/*
 * Pulls the creative id, data type, creative type and HTML out of an ad response that arrives as a
 * String. parseAdMarkup runs a MarkupParser through runSafely, and the parser writes its results
 * straight into the private fields of the outer instance. The parse steps run in a fixed order:
 * decode, take the first bid, read its ext type, then resolveVideoSource. Each later step reads
 * the bidData that an earlier step stored. clear resets the id, bid and HTML so that the next
 * parseAdMarkup call parses again, but the two type fields keep their last values.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.net.URLDecoder
import org.json.JSONObject

internal class AdMarkupData(
    private val adFormat: AdFormat,
) : MetaDataExtractor<Any>() {

    private var bidData: JSONObject? = null
    private var creativeId: String? = null
    private var htmlContent: String? = null
    private var dataType: AdDataType = AdDataType.JSON
    private var creativeType: CreativeType = CreativeType.UNKNOWN


    override fun parseAdMarkup(adView: WeakReference<Any>) {
        // A non-empty creativeId means an earlier parse succeeded, so repeat calls do nothing
        // until clear runs. A collected reference or a non-String view is ignored.
        if (creativeId.isNullOrEmpty() && adView.get() is String) {
            runSafely(MarkupParser(adView, this))
        }
    }

    override fun getDataType(): AdDataType {
        return dataType
    }

    override fun getCreativeType(): CreativeType {
        return creativeType
    }

    override fun getCreativeId(): String {
        return creativeId ?: ""
    }

    /**
     * Only INTERSTITIAL and REWARDED have a template; every other format returns null.
     */
    fun getFormatTemplate(): AdCallback? {
        return when (adFormat) {
            AdFormat.INTERSTITIAL -> AdCallback.INTERSTITIAL_AD_JSON
            AdFormat.REWARDED -> AdCallback.REWARDED_AD_JSON
            else -> null
        }
    }

    override fun getData(): JSONObject? {
        return bidData
    }

    /**
     * Ignores adView and returns the HTML from the last parse, or null.
     */
    fun getHtmlContentFor(adView: Any?): String? = htmlContent

    override fun getHtmlContent(): String? = htmlContent

    private fun resolveVideoSource() {
        // Does nothing if no bid was parsed or the bid has no videoSource object, so creativeType
        // keeps its previous value.
        bidData?.let { bidData ->
            bidData.findValue<JSONObject>("videoSource")?.let { videoSource ->
                // check if mp4 exist
                val mp4 = videoSource.has("videoformat_mp4")
                // An mp4 entry marks the creative as VIDEO and leaves htmlContent as it was.
                // Otherwise the mraid markup is used first, then html. The type becomes HTML even
                // when both are missing.
                if (mp4) {
                    creativeType = CreativeType.VIDEO
                } else {
                    htmlContent = videoSource.optString("mraid")
                    // get html if mraid doesn't exist
                    if (htmlContent.isNullOrEmpty()) {
                        htmlContent = videoSource.optString("html")
                    }
                    creativeType = CreativeType.HTML
                }
            }
        }
    }


    fun getEmptyResult(): Void? {
        return null
    }

    override fun release() {}
    override fun clear() {
        creativeId = null
        bidData = null
        htmlContent = null
    }

    private class MarkupParser(
        private val adView: WeakReference<Any>,
        private val metaData: AdMarkupData
    ) : () -> Unit {

        private fun parse() {
            // Text that doesn't start with a brace is treated as encoded and goes through
            // ServerDataDecoder first. Any exception from decoding or from JSONObject is thrown
            // out of invoke to runSafely.
            var adString = adView.get() as String
            if (!adString.startsWith("{")) {
                adString = ServerDataDecoder.decode(adString)
            }
            JSONObject(adString).let { json ->

                val adMarkup = json.findValue<String>("adMarkup")
                adMarkup?.let {
                    // The adMarkup value is URL-decoded and parsed, and only the first entry of
                    // seatbid's bid array is kept. A missing seatbid or bid sets bidData to null,
                    // and a missing adMarkup leaves bidData unchanged.
                    metaData.bidData = JSONObject(URLDecoder.decode(it, "utf-8"))
                        .optJSONObject("seatbid")?.optJSONArray("bid")
                        ?.getJSONObject(0)
                }
                // creativeId ends up null or empty when there is no bid or no crid, so a later
                // parseAdMarkup call tries again.
                metaData.creativeId = metaData.bidData?.optString("crid")
                metaData.getData()?.let { data ->
                    data.optJSONObject("ext")?.let { ext ->
                        ext.optString("type")?.let {
                            // Only a type equal to MRAID, ignoring case, selects MRAID. Any other
                            // value, including a missing type, selects JSON.
                            metaData.dataType = if (it.equals("MRAID", true)) AdDataType.MRAID else AdDataType.JSON
                        }
                    }
                }
               // Runs last because it reads the bidData stored above.
               metaData.resolveVideoSource()
            }

        }

        override fun invoke() {
            parse()
        }
    }
}
