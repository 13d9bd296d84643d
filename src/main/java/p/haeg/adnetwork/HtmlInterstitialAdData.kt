/*
 * Extracts HTML and a creative ID from an ad that arrives as a Base64 string. parseAdMarkup
 * decodes the string, and parseResponse reads media.creativeId and then the nested content JSON's
 * ad_html. When the ID is blank, it falls back to regex matching over debug_dialog. The regexes
 * come from the ADMOB INTERSTITIAL WidgetSource config, which is loaded at construction and again
 * on reloadConfig. findCreativeId returns the cached ID, or else searches a given object through
 * the config.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject

class HtmlInterstitialAdData(private val sdk: AdSdk) : MetaDataExtractor<Any>() {
    override fun getDataType(): AdDataType =
        AdDataType.MRAID

    override fun getCreativeType(): CreativeType =
        CreativeType.HTML

    /**
     * An empty string means "no ID", and both findCreativeId and the debug_dialog fallback treat a
     * blank value as missing.
     */
    private var creativeId: String = ""

    override fun getCreativeId(): String = creativeId

    private var adHtml: String? = null

    override fun getHtmlContent(): String? = adHtml

    override fun getData(): Void? {
        return null
    }

    /**
     * Only the HTML is dropped, so creativeId survives a clear, and findCreativeId keeps returning
     * it.
     */
    override fun clear() {
        adHtml = null
    }

    var mediatorConfig: WidgetSource? = null

    private var adViewText: String? = null

    /**
     * Returns the text after the first '=' in the first match, so "cid=123" gives "123". A match
     * with no '=' gives null.
     */
    private fun extractValue(from: String, reg: String?): String? {
        if (reg == null) {
            return null
        }
        val pattern = reg.toPattern()

        for (i in 0..10) {
            if (pattern.matcher(from).find()) {
                val matcher = pattern.matcher(from)
                if (matcher.find()) {
                    // Trailing empty pieces are dropped before index 1 is taken: "cid=123" gives
                    // "123", "a=b=c" gives "b", and "cid=" gives null.
                    matcher.group(0)?.let { value ->
                        return value.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().getOrNull(1)
                    }
                }
                return null
            }
        }

        return null
    }

    private fun parseResponse(decodedData: String) {
        val jsonObject = JSONObject(decodedData)

        val mediaJsonObject = jsonObject.optJSONObject("media")
        creativeId = mediaJsonObject.findValue("creativeId") ?: ""
        val contentStr = mediaJsonObject.findValue<String>("content")

        if (contentStr != null) {
            val contentObject = JSONObject(contentStr)
            adHtml = contentObject.findValue("ad_html")

            // Each configured regex runs over debug_dialog in order, and the first non-blank
            // result wins; a miss writes "" back, so the loop goes on to the next regex.
            if (creativeId.isBlank()) {
                contentObject.findValue<String>("debug_dialog")?.let { debugStr ->
                    mediatorConfig?.regexMap?.let { regexMap ->
                        for (key in regexMap) {
                            extractValue(debugStr, key.reg).apply {
                                creativeId = this ?: ""
                            }
                            if (creativeId.isNotBlank()) {
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    init {
        loadMediatorConfig()
    }

    fun loadMediatorConfig() {
        mediatorConfig =
            AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.INTERSTITIAL) as? WidgetSource
    }

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        // Parsing runs only while adHtml is blank, so a second call for an ad that already has
        // HTML does nothing; clear makes parsing possible again.
        if (adHtml.isNullOrBlank()) {
            val viewText = adView.get()
            // Only String ad objects are parsed; anything else resets adViewText and returns
            // without touching the stored fields.
            if (viewText is String) {
                adViewText = viewText
            } else {
                adViewText = null
                return
            }

            runSafely {
                p.haeg.adapter.AppUtils.decodeBase64(adViewText)?.let {
                    parseResponse(it)
                }
            }
        }
    }

    fun reloadConfig() {
        loadMediatorConfig()
    }

    fun findCreativeId(objectToSearchIn: Any?): String? {
        // A cached non-blank ID short-circuits the config search.
        if (creativeId.isNotBlank()) return creativeId

        // The string found in the object is passed through regexDetails.reg; no match stores "",
        // so the next call searches again.
        mediatorConfig?.findAdString(objectToSearchIn, sdk, AdFormat.INTERSTITIAL)?.let { adObjectId ->
            creativeId = extractValue(adObjectId, mediatorConfig?.regexDetails?.reg) ?: ""
        }

        return creativeId
    }
}
