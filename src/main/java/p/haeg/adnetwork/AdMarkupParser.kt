/*
 * Turns a string ad payload, held in a WeakReference, into creative metadata that the getters
 * expose. parse first decodes the string (a URL-decoded "adMarkup" value, else Base64, else the
 * raw text) and cuts it to its outer braces to build a JSONObject. It then looks for the object
 * holding "contentType" under "media" and resolves the markup and data types from it. Redirect
 * types go to markupCache. Other types fill gameData, vastMarkup or content according to dataType.
 * When there is no media block, the bid JSON format is read instead.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import android.util.Base64
import diagnostics.Assertions
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONObject

class AdMarkupParser(private val adFormat: AdFormat) : MetaDataExtractor<Any>() {

    private var creativeId: String? = null
    private var decodedMarkup: String? = null
    private var gameData: JSONObject? = null
    private var content: String? = null
    private var creativeType = CreativeType.UNKNOWN
    private var dataType = AdDataType.UNKNOWN
    private var vastMarkup: String? = null
    private var markupType: MarkupType = MarkupType.UNKNOWN

    /**
     * Holds the redirect data. parse hands redirect markup types to it, getAdInfo reads from it
     * and clearData empties it.
     */
    private val markupCache = ScarBiddingRedirectHandler()

    private var adObject: InterstitialBannerConfig? = null

    init {
        initAdObject()
    }

    override fun parse(adView: WeakReference<Any>) {
        // Parsing runs only while creativeId is null or empty, so once a parse stores a non-empty
        // id, later calls do nothing until clearData resets it.
        creativeId?.takeIf { it.isNotEmpty() } ?: run {
            // Non-String payloads and cleared references leave every field unchanged.
            if (adView.get() is String) {
                try {
                    val obj = toJsonObject(adView)
                    obj.optJSONObject("media")
                        ?.findJsonObject("contentType")
                        ?.let { data ->
                            val contentObj = runSafely {
                                // The content is taken from the first key's value if that value is
                                // an object. Otherwise the "content" field is parsed as a JSON
                                // string. Otherwise the contentType holder itself is used.
                                data.optJSONObject(data.keys().next()) // present
                                    ?: runSafely { JSONObject(data.optString("content")) } // absent
                                    ?: data
                            }
                            contentObj?.let { contentData ->
                                creativeId = contentData.optString("creativeId")
                                resolveMarkupType(contentData)
                                // A redirect type leaves dataType unchanged, so this second call
                                // can also run and overwrite markupType with the holder's own
                                // contentType; the check below sees the last value resolved.
                                if (dataType == AdDataType.UNKNOWN) {
                                    resolveMarkupType(data)
                                }
                                if (markupCache.isRedirectType(markupType)) {
                                    // findTagAndDecode is passed as the decoder. Returning here
                                    // skips creative type and content resolution.
                                    markupCache.parseRedirectData(obj, contentData, ::findTagAndDecode)
                                    return
                                }
                                resolveCreativeType(contentData)
                                parseContent(contentData)
                            }
                            // Returns even when contentObj is null, so the bid format is tried
                            // only when no contentType holder exists under "media".
                            return
                        }
                    // No media content found, fall back to the bid JSON format
                    parseBidJson(obj)
                } catch (e: Exception) {
                    // A failure, such as markup with no braces, is only logged. Fields set before
                    // it keep their values.
                    Logger.d(e)
                }
            }
        }
    }

    private fun decodeMarkup(adView: WeakReference<Any>): String {
        // Look for a URL-encoded "adMarkup" value in the JSON payload
        return runSafely {
            (adView.get() as? String)?.let { markup ->
                JSONObject(markup).findValue<String>("adMarkup")?.let {
                    // "adMarkup" is searched at any depth. If the payload is not JSON or lacks the
                    // key, the Base64 attempt runs next.
                    java.net.URLDecoder.decode(
                        it,
                        StandardCharsets.UTF_8.name() // Ensuring UTF-8 decoding
                    )
                }
            }
        } // If markup is found, return it
        // Base64 decoding
                ?: runSafely {
                    // Input that is not valid Base64 makes decode throw, which yields null, so the
                    // raw string is returned.
                    val decodedBytes: ByteArray =
                        Base64.decode(adView.get() as String?, Base64.DEFAULT)
                    String(decodedBytes, StandardCharsets.UTF_8)
                } ?: (adView.get() as? String ?: "") // Fallback: Return raw string
    }

    private fun toJsonObject(adView: WeakReference<Any>): JSONObject {
        val markup = decodeMarkup(adView)

        // Check if the markup starts with a curly brace
        val validJson = if (!markup.startsWith("{")) {
            // Keeps the text from the first '{' through the last '}'; for example "cb({\"a\":1});"
            // becomes "{\"a\":1}". With no '{', substring(-1, …) throws, and parse catches it.
            val startIndex = markup.indexOf("{")
            val endIndex = markup.lastIndexOf("}")

            markup.substring(startIndex, endIndex + 1)
        } else markup
        return JSONObject(validJson)
    }

    private fun parseBidJson(rawJson: JSONObject) {
        // Both types are set to JSON even when no bid entry is found.
        dataType = AdDataType.JSON
        markupType = MarkupType.JSON
        // Uses the first element of the first "bid" array found anywhere in the tree.
        val bidData = rawJson.findValue<JSONArray>("bid")?.optJSONObject(0)
        bidData?.let {
            creativeId = bidData.optString("creativeId")
            val ext = it.findValue<JSONObject>("ext")
            ext?.let {
                val clickUrl = ext.findValue<JSONObject>("clickTags")
                    ?.let { click -> click.findValue<String>("clickURL") }
                val url = ext.findValue<JSONObject>("videoData")
                    ?.let { video -> video.findValue<JSONObject>("videoSource") }
                    ?.let { urlObj -> urlObj.findValue<String>("videoformat_mp4") }
                // VIDEO only when a non-blank mp4 URL exists; for example, a missing videoData
                // gives NORMAL.
                creativeType = if (url.isNullOrBlank()) CreativeType.NORMAL else CreativeType.VIDEO
                val appData = ext.findValue<JSONObject>("appData")
                // org.json's put with a null value stores nothing, so fields that were not found
                // are simply absent from gameData.
                gameData = JSONObject().apply {
                    put("landing_page", clickUrl)
                    put("video_url", url)
                    put("gameIcon", appData?.optString("appIcon"))
                    put("gameName", appData?.optString("title"))
                    put("description", appData?.optString("description"))
                }
            }
        }
    }

    /**
     * Dispatches on the dataType resolved earlier. Any exception, such as non-JSON MRAID content,
     * is logged and discarded by runSafely.
     */
    private fun parseContent(inputJson: JSONObject) = runSafely {
        var data = inputJson.optString("content")
        when (dataType) {
            AdDataType.JSON -> {
                if (data.isBlank()) {
                    // Blank JSON content falls back to the whole content object.
                    data = inputJson.toString()
                }
                parseLandingJson(data)
            }

            AdDataType.VAST -> {
                parseVastTag(data)
            }

            AdDataType.MRAID -> {
                parseAdContent(data)
            }

            else -> {}
        }
    }

    private fun resolveMarkupType(inputJson: JSONObject) = runSafely {
        // Get contentType from JSON
        val contentType = inputJson.optString("contentType", "")

        // Resolve MarkupType safely
        markupType = MarkupType.values().find { it.contentType == contentType } ?: MarkupType.UNKNOWN

        // Redirect types return before dataType is assigned, so dataType keeps its previous value.
        if (markupCache.isRedirectType(markupType)) {
            return@runSafely
        }

        // Map MarkupType to AdDataType
        dataType = when (markupType) {
            MarkupType.MRAID_HTML,
            MarkupType.MRAID_HTML_URL,
            MarkupType.MRAID_HTML_VIDEO,
            MarkupType.MRAID_HTML_ENCODED -> AdDataType.MRAID

            MarkupType.VAST,
            MarkupType.VAST_ENCODED -> AdDataType.VAST

            MarkupType.JSON -> AdDataType.JSON
            else -> AdDataType.UNKNOWN
        }
    }

    private fun resolveCreativeType(inputJson: JSONObject) = runSafely {
        // Parse adType directly with a fallback
        val adType = inputJson.optString("adType", "")

        // Map adType to CreativeType
        creativeType = when (adType) {
            "VIDEO" -> CreativeType.VIDEO
            "MRAID" -> CreativeType.HTML
            else -> CreativeType.NORMAL
        }
    }

    private fun parseLandingJson(jsonContent: String) {
        try {
            // Parse the JSON object
            val contentJson = JSONObject(jsonContent)
            // gameData becomes the parsed content object itself, with landing_page added to it. A
            // missing appStoreId is passed on as an empty string.
            gameData = contentJson

            // Extract the app store ID and construct the URL
            val apId = contentJson.optString("appStoreId")
            val appStoreUrl = NetUtils.buildPlayStoreUrl(apId)
            gameData?.put("landing_page", appStoreUrl)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    private fun parseAdContent(adContent: String) {
        // MRAID content must itself be JSON. content becomes the decoded ad_html/markup value, or
        // null when neither key is present.
        content = findTagAndDecode(JSONObject(adContent))
    }

    private fun parseVastTag(vastContent: String) {
        // This local shadows the decodedMarkup field, so VAST parsing never changes what
        // getDecodedMarkup returns.
        var decodedMarkup = vastContent

        // If markupType is VAST_ENCODED, attempt to decode using various methods
        if (markupType == MarkupType.VAST_ENCODED) {
            // Try Base64 decoding
            decodedMarkup = runSafely {
                // Tries Base64 first, then URL decoding; if both fail, the raw content is kept.
                String(
                    Base64.decode(vastContent, Base64.DEFAULT),
                    StandardCharsets.UTF_8
                )
            } ?: run {
                // If Base64 decoding fails, fall back to URL decoding
                runSafely {
                    java.net.URLDecoder.decode(
                        vastContent,
                        StandardCharsets.UTF_8.name()
                    )
                }
            } ?: vastContent
        }

        // Attempt URL decoding for markup that was not decoded above
        vastMarkup = if (markupType == MarkupType.VAST_ENCODED) {
            decodedMarkup
        } else {
            // urlDecodeSafe returns strings without '%' or '+' unchanged and keeps a literal '+'
            // as a plus, not a space.
            decodedMarkup.urlDecodeSafe() ?: decodedMarkup
        }
    }

    /**
     * Looks for "ad_html" and then "markup", at any depth, and returns the first non-blank value.
     * It is also passed to markupCache as its decoder.
     */
    fun findTagAndDecode(contentJson: JSONObject): String? {
        return runSafely {
            // Predefined list of keys to search for directly
            val keys = arrayOf("ad_html", "markup")

            for (key in keys) {
                // Check if the key exists in contentJson
                val value = contentJson.findValue<String>(key).takeIf {
                    !it.isNullOrBlank()
                }

                // Attempt URL decoding or fallback to raw value
                val decodedValue = value?.let {
                    runSafely {
                        // Malformed escapes, for example "100%", make decode throw, so the raw
                        // value is returned. A non-blank decoded value is also stored in the
                        // decodedMarkup field.
                        URLDecoder.decode(value, "UTF-8")?.takeIf { decoded ->
                            !decoded.isBlank()
                        }?.also { decoded ->
                            decodedMarkup = decoded
                        }
                    } ?: value
                }

                // Return immediately if a valid value is found
                if (decodedValue != null) {
                    return@runSafely decodedValue
                }
            }

            // If no match is found in predefined keys, return null
            return@runSafely null
        }
    }

    /**
     * Returns an empty string before any parse or after clearData.
     */
    override fun getCreativeId(): String = creativeId ?: ""

    /**
     * Only interstitial and rewarded formats have a request type. A format not listed is reported
     * as an unexpected branch.
     */
    override fun getAdRequestType(): AdCallback? = when (adFormat) {
        AdFormat.BANNER -> null
        AdFormat.INTERSTITIAL -> AdCallback.INTERSTITIAL_AD_JSON
        AdFormat.REWARDED -> AdCallback.REWARDED_AD_JSON
        AdFormat.REWARDED_INTERSTITIAL -> null
        AdFormat.NATIVE -> null
        AdFormat.SPLASH_SCREEN -> null

        else -> {
            Assertions.reportUnexpectedBranch()
            null
        }
    }

    override fun getAdInfo() = markupCache.getRedirectData()

    override fun getAdContent(): String? = content

    override fun getVastContent(): String? = vastMarkup

    /**
     * Nulling creativeId lets parse run again. creativeType, dataType, markupType and
     * decodedMarkup keep their last values.
     */
    override fun clearData() {
        markupCache.clearRedirectData()
        creativeId = null
        gameData = null
        vastMarkup = null
        content = null
        adObject = null
    }

    override fun getData(): JSONObject? = gameData

    override fun getCreativeType(): CreativeType = creativeType

    /**
     * Always fetches the Unity interstitial config, whatever adFormat is. The cast throws if the
     * registry returns another type or null, and since init calls this, that would also fail
     * construction.
     */
    private fun initAdObject() {
        adObject = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.UNITY, AdFormat.INTERSTITIAL) as InterstitialBannerConfig
    }

    override fun reload() {
        initAdObject()
    }

    /**
     * Ignores adView and returns the last parsed MRAID content.
     */
    override fun getContentFor(adView: Any?): String? = content

    override fun getDataType() = dataType

    fun getDecodedMarkup() = decodedMarkup
}
