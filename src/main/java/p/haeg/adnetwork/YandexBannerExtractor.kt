/*
 * Extracts creative data from a Yandex BannerAdView, once until clear is called. parseAdMarkup
 * first fetches the internal structure data and parses it as a native ad, filling the tag, media
 * type, JSON and creative id. If that yields nothing, it fetches plain HTML and marks the creative
 * as HTML. getData returns the HTML for HTML creatives and the parsed JSON otherwise, and clear
 * resets the state so parsing can run again.
 */
package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.yandex.mobile.ads.banner.BannerAdView
import java.lang.ref.WeakReference

class YandexBannerExtractor(private val config: ContentConfig?) :
    MetaDataExtractor<Any>(), NativeAdJsonParser {

    private var extractedData: Any? = null
    private var htmlData: String? = null
    private var extractedText: String = ""
    private var creativeType: CreativeType = CreativeType.UNKNOWN

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        // Returns early once data exists, or when the Yandex banner class is absent, so the
        // BannerAdView cast is never reached without it.
        if (extractedData != null || !AppUtils.isClassAvailable("com.yandex.mobile.ads.banner.BannerAdView")) return
        (adView.get() as? BannerAdView)?.apply {

            config?.getInternalData()?.let { internalData ->

                AdFetcher.fetch<String>(
                    AdObjectType.YANDEX_BANNER_STRUCTURE_DATA,
                    this,
                    internalData.key,
                    internalData.md
                )?.value?.let {
                    val data = parseNativeAd(it, config)
                    htmlData = data.tag
                    creativeType = data.adMediaType
                    extractedData = data.json
                    // A null creative id becomes an empty string, so getCreativeId never returns
                    // null.
                    extractedText = data.creativeID ?: ""
                }
            }

            if (extractedData == null) {
                config?.getData()?.let { data ->
                    // marks the extraction as done; the HTML itself is kept in htmlData
                    extractedData = AdFetcher.fetch<String>(AdObjectType.YANDEX_BANNER_DATA, this, data.key, data.md)
                        ?.value?.let {
                            htmlData = it
                            creativeType = CreativeType.HTML
                        }
                }
            }

        }
    }

    fun onDetach() {
        //not used
    }

    override fun adCategory(): AdCallback? {
        // Only NORMAL creatives count as native banners; HTML and UNKNOWN give null.
        return if (creativeType == CreativeType.NORMAL) AdCallback.NATIVE_BANNER_AD else null
    }

    override fun getCreativeType(): CreativeType {
        return creativeType
    }

    override fun getData(): Any? {
        // On the plain data path htmlData holds the fetched HTML, which an HTML creative returns.
        return if (isHtmlCreative()) htmlData else extractedData
    }

    override fun getCreativeId(): String {
        return extractedText
    }

    override fun clear() {
        extractedData = null
        htmlData = null
        creativeType = CreativeType.UNKNOWN
    }

    fun isHtmlCreative() = creativeType == CreativeType.HTML

}
