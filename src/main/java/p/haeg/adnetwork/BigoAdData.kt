/*
 * Pulls the creative id and markup from a Bigo Ad held in a weak reference, using the keys and md
 * values of the format config. Banners read only HTML; other formats try video first and fall back
 * to HTML. A successful read sets the markup and data types, VIDEO/VAST or HTML/MRAID. Once
 * creative id, markup type and data type are all known, later parse calls return at once. release
 * drops only the markup strings, so after release a parse does not refill them.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import sg.bigo.ads.api.Ad

class BigoAdData(
    private val adFormat: AdFormat,
    private val config: BaseFormatConfig,
    private val dataRefId: BigoDataObjectTypes
) : MetaDataExtractor<Any>() {

    var videoMarkup: String? = null
    var htmlMarkup: String? = null
    override fun getData(): Nothing? = null
    private var creativeId: String = ""
    var markupType: CreativeType = CreativeType.UNKNOWN
    private var dataType: AdDataType = AdDataType.UNKNOWN

    override fun getCreativeId() = creativeId
    override fun getDataType() = dataType
    override fun getCreativeType() = markupType

    override fun clear() {
        // Does nothing
    }

    override fun release() {
        videoMarkup = null
        htmlMarkup = null
    }

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        // All three values must be set to skip parsing, so a blank creative id causes a new parse
        // on every call.
        if (creativeId.isNotBlank() && markupType != CreativeType.UNKNOWN && dataType != AdDataType.UNKNOWN) {
            return
        }
        if (adView.get() != null) {
            ClassAvailability.isClassAvailable("sg.bigo.ads.api.Ad")
            (adView.get() as? Ad)?.let { ad ->
                ad.creativeId?.let { this.creativeId = it } ?: run { this.creativeId = "" }
                when (adFormat) {
                    AdFormat.BANNER -> {
                        parseHtmlMarkup(ad)
                    }

                    else -> {
                        if (!parseVideoMarkup(ad)) parseHtmlMarkup(ad)
                    }
                }
            }
        }

    }

    private fun fetchMarkup(dataRefId: AdObjectType, ad: Ad, key: String, md: Int): String? {
        val wrapper = AdFetcher.fetch<String>(dataRefId, ad, key, md)
        return wrapper?.value
    }

    /**
     * Tries the config's key first and then its reg value, with the same md. A blank result from
     * the key counts as a miss.
     */
    private fun parseHtmlMarkup(ad: Ad): Boolean {
        var htmlMarkup: String? = null
        htmlMarkup = fetchMarkup(
            dataRefId.htmlObjectType(),
            ad,
            config.htmlConfig().key,
            config.htmlConfig().md
        )
        if (htmlMarkup == null || htmlMarkup.isBlank()) {
            htmlMarkup = fetchMarkup(
                dataRefId.htmlObjectType(),
                ad,
                config.htmlConfig().reg,
                config.htmlConfig().md
            )
        }
        this.htmlMarkup = htmlMarkup
        val result = !this.htmlMarkup.isNullOrBlank()
        if (result) {
            this.markupType = CreativeType.HTML
            this.dataType = AdDataType.MRAID
        }
        return result
    }

    /**
     * Unlike HTML, video uses only the config key, with no second lookup.
     */
    private fun parseVideoMarkup(ad: Ad): Boolean {
        var markup = fetchMarkup(
            dataRefId.videoObjectType(),
            ad,
            config.videoConfig().key,
            config.videoConfig().md
        )
        this.videoMarkup = markup
        val result = !this.videoMarkup.isNullOrBlank()
        if (result) {
            this.markupType = CreativeType.VIDEO
            this.dataType = AdDataType.VAST
        }
        return result
    }


}
