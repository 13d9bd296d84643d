/*
 * Extracts a creative value for an ad and an HTML value through a configured search. The creative
 * value comes from the redirect data's non-blank raw tag if there is one, otherwise from a JSON
 * search over the ad view. The HTML value comes from a regex run over the search result, and it is
 * cached. The search configuration is read from the registry when the object is built and again on
 * reload. clearData drops the redirect data and the creative value but keeps the cached HTML.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.util.regex.Pattern

internal class AdDataExtractor2(
    private val adSdk: AdSdk,
    private val adFormat: AdFormat,
    private val adViewRef: AdObjectType,
    private var redirectData: ScarBiddingRedirectData?
) : AdDataExtractor<Any>() {

    private var adDataSource: AdViewSearcher? = null
    private var extractedValue: String? = null
    /**
     * Empty means nothing was found yet, so extractFromHtml searches again while this is blank.
     */
    private var cachedHtmlValue: String = ""

    init {
        loadDataSource()
    }

    override fun extractFromView(adView: WeakReference<Any>) {
        val extractedData = extractedValue

        // Once a non-blank value is stored, later calls do nothing until clearData resets it.
        if (extractedData.isNullOrBlank()) {
            // A non-blank raw tag takes priority over the JSON search, and the search is skipped
            // entirely.
            val scarValue = redirectData?.rawTag?.takeUnless { it.isBlank() }
            if (scarValue != null) {
                this.extractedValue = scarValue
                return
            }

            adDataSource?.let { source ->
                source.jsonDetails?.let { jsonDetails ->
                    val adConfig = jsonDetails.getActualMd(adSdk, adFormat)
                    val jsonObject = JsonValueSearcher.search(
                        adViewRef,
                        adView.get(),
                        jsonDetails.me,
                        jsonDetails.keys,
                        adConfig
                    )
                    // An empty string stays null. A null search result also stores null, so the
                    // next call searches again.
                    var result: String? = null
                    jsonObject?.optString(jsonDetails.value)?.takeIf { it.isNotEmpty() }?.let { value ->
                        result = value
                    }
                    this.extractedValue = result
                }
            }
        }
    }

    fun extractRegexValue(from: String): String? {
        adDataSource?.stringDetails?.reg?.let { reg ->
            val pattern = Pattern.compile(reg)
            repeat(11) {
                if (pattern.matcher(from).find()) {
                    pattern.matcher(from).run {
                        val group = if (find()) {
                            group(0)
                        } else null

                        group?.let {
                            // Splits the whole match on "=", drops trailing empty parts, and
                            // returns the second part. For example, "id=abc" gives "abc", "a=b=c"
                            // gives "b", and "id=" gives null.
                            return it.split("=".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray().getOrNull(1)
                        }
                        return null
                    }
                }
            }
        }
        return null
    }

    override fun getData(): Void? {
        return null
    }

    override fun getDataType(): AdDataType = AdDataType.MRAID
    override fun getDataFormat(): CreativeType = CreativeType.HTML

    override fun getCachedHtml(): String = cachedHtmlValue

    override fun getExtractedValue(): String? = extractedValue

    override fun clearData() {
        redirectData?.clearRawTag()
        redirectData = null
        extractedValue = null
    }

    private fun loadDataSource() {
        // The configuration is requested under AdSdk.ADMOB, whatever adSdk this extractor was
        // built with.
        adDataSource = AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, adFormat) as AdViewSearcher
    }

    override fun extractFromHtml(objectToSearchIn: Any): String {
        if (cachedHtmlValue.isNotBlank()) {
            return cachedHtmlValue
        }

        val searchResult = adDataSource?.search(objectToSearchIn, adSdk, adFormat)

        if (searchResult != null) {
            val extractedRegexValue = extractRegexValue(searchResult)
            // A failed regex match caches "", so the next call searches again.
            cachedHtmlValue = extractedRegexValue ?: ""
        }
        return cachedHtmlValue
    }

    override fun reload() {
        loadDataSource()
    }
}
