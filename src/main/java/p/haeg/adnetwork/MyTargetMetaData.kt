/*
 * Reads creative metadata out of a myTarget ad object by reflection. parseAdMarkup finds the ad
 * data through the configured field path and classifies it as MRAID/HTML or JSON. It then stores
 * either the HTML source or a JSON object holding landing page, description, title and a video or
 * image URL. Fields are filled in that order and read back through the getters; resolveAdType runs
 * only on the native branch, after the video URL is known. clear keeps the id, so a later
 * parseAdMarkup call still returns early.
 */
package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd
import com.my.target.common.models.ImageData
import com.my.target.common.models.VideoData
import java.lang.ref.WeakReference
import org.json.JSONObject

class MyTargetMetaData(
    private val adFormat: AdFormat,
    private val config: AdConfig?
) : MetaDataExtractor<Any>() {

    private var data: JSONObject? = null
    private var source: String? = null
    private var videoUrl: String? = null

    private var adId: String = ""
    private var adType: AdCallback = AdCallback.NATIVE_AD
    private var creativeType: CreativeType = CreativeType.NORMAL
    private var adDataType: AdDataType = AdDataType.UNKNOWN

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        // Parsing is skipped once a non-blank creative id is stored; if the id field was missing,
        // adId stays empty and a later call parses again.
        if (!adId.isBlank()) return
        // Stops when the myTarget SDK class is not on the classpath, so nothing below reaches
        // BaseAd without the SDK.
        if (!AppUtils.isClassAvailable("com.my.target.common.BaseAd")) return
        val inner = when (adFormat) {
            // Banners use the raw view object; every other format must be a BaseAd or parsing
            // stops.
            AdFormat.BANNER -> adView.get()
            else -> adView.get() as? BaseAd
        } ?: return
        // Without config or network details nothing is read, and the defaults (empty id,
        // NATIVE_AD, NORMAL, UNKNOWN) remain.
        config?.networkDetails?.let { networkDetails ->
            FieldReader.read(inner, networkDetails.key, networkDetails.md, Any::class.java)?.let { adData ->
                resolveAdDataType(adData)
                // resolveAdDataType must run first because parseAdId branches on adDataType.
                parseAdId(adData)
            }
        }
    }

    /**
     * A missing ImageData, a null url and a blank url all give null.
     */
    private fun extractImageUrl(obj: Any, property: String): String? {
        val imageData = FieldReader.read(obj, property, 2, ImageData::class.java) ?: return null
        val url = imageData.url ?: return null
        return if (url.isBlank()) null else url
    }

    /**
     * Runs only when neither icon nor image was stored: it tries the first portrait image, then
     * the first landscape image, and writes whichever is found under the image key.
     */
    private fun putImageFallback(adData: Any) {
        val hasIcon = data?.has("icon") == true
        val hasImage = data?.has("image") == true
        if (hasIcon || hasImage) return
        val portraitUrl = extractFirstImageUrl(adData, "portraitImages")
        if (portraitUrl != null) {
            // JSONObject.put returns the same object, so a non-null result means the portrait URL
            // was stored and the landscape lookup is skipped; with data null it falls through and
            // the second put does nothing.
            if (data?.put("image", portraitUrl) != null) return
        }
        val landscapeUrl = extractFirstImageUrl(adData, "landscapeImages")
        if (landscapeUrl != null) {
            data?.put("image", landscapeUrl)
        }
    }

    private fun resolveAdDataType(adData: Any) {
        // A type of "html" in any case, e.g. "HTML", marks the creative HTML and MRAID; any other
        // non-null type means JSON, and a null type leaves adDataType unchanged.
        val type = FieldReader.read(adData, "type", 2, String::class.java)?.let {
            if (it.equals("html", ignoreCase = true)) {
                creativeType = CreativeType.HTML
                AdDataType.MRAID
            } else {
                AdDataType.JSON
            }
        }
        if (type != null) adDataType = type
    }

    private fun parseAdId(adData: Any) {
        // A missing id resets adId to empty rather than keeping an older value.
        FieldReader.read(adData, "id", 2, String::class.java)?.let { adId = it } ?: run {
            adId = ""
        }
        // One parse sets either the HTML source or the JSON data, never both.
        if (adDataType == AdDataType.MRAID) {
            source = FieldReader.read(adData, "source", 2, String::class.java)
        } else {
            parseNativeData(adData)
        }
    }

    private fun fillJsonImages(adData: Any) {
        val icon = extractImageUrl(adData, "icon")
        val image = extractImageUrl(adData, "image")
        data?.let { json ->
            icon?.let { json.put("icon", it) }
            image?.let { json.put("image", it) }
        }
        putImageFallback(adData)
    }

    private fun parseNativeData(adData: Any) {
        val link = FieldReader.read(adData, "trackingLink", 2, String::class.java)
        val description = FieldReader.read(adData, "description", 2, String::class.java)
        val title = FieldReader.read(adData, "title", 2, String::class.java)
        // A fresh JSONObject is built each time; putting a null value removes the key, so missing
        // fields are simply absent.
        data = JSONObject().apply {
            put("landing_page", link)
            put("description", description)
            put("title", title)
        }
        // Video must be parsed before resolveAdType, which picks the callback by whether a video
        // URL was found.
        parseVideoData(adData)
        resolveAdType()
    }

    private fun parseVideoData(adData: Any) {
        // If either class is missing, neither video nor image data is read.
        if (AppUtils.isClassAvailable("com.my.target.common.models.VideoData") &&
            AppUtils.isClassAvailable("com.my.target.common.models.ImageData")
        ) {
            // A present videoBanner marks the creative VIDEO even if its URL comes back null;
            // image URLs are used only when the field is absent.
            FieldReader.read(adData, "videoBanner", 1, Any::class.java)?.let {
                videoUrl = ObjectFactory.create(
                    AdObjectType.MYTARGET_VIDEO_DATA_OBJECT,
                    VideoData::class.java,
                    it,
                    config?.networkDetails?.md
                )?.url
                data?.put("video", videoUrl)
                creativeType = CreativeType.VIDEO
            } ?: fillJsonImages(adData)
        }
    }

    override fun getCreativeId(): String = adId
    fun getAdType(): AdCallback = adType
    fun getSource(): String? = source
    override fun getCreativeType(): CreativeType = creativeType
    override fun getData(): JSONObject? = data

    /**
     * Example: an interstitial with a non-blank video URL maps to INTERSTITIAL_VAST, without one
     * to INTERSTITIAL_AD_JSON; banners and unlisted formats always get NATIVE_AD.
     */
    private fun resolveAdType() {
        adType = when (adFormat) {
            AdFormat.INTERSTITIAL -> if (hasVideoUrl()) AdCallback.INTERSTITIAL_VAST else AdCallback.INTERSTITIAL_AD_JSON
            AdFormat.REWARDED -> if (hasVideoUrl()) AdCallback.REWARDED_AD_JSON else AdCallback.REWARDED_AD_JSON_2
            AdFormat.NATIVE -> if (hasVideoUrl()) AdCallback.UNIFIED_NATIVE_AD_WITH_VIDEO else AdCallback.NATIVE_AD
            else -> AdCallback.NATIVE_AD
        }
    }

    fun isJsonType(): Boolean = adDataType == AdDataType.JSON
    fun hasVideoUrl(): Boolean = !videoUrl.isNullOrBlank()

    override fun release() {
    }

    /**
     * Reads the list with 0 as the third argument, where the other reads pass 2, and takes the url
     * of its first element; an empty list, a non-ImageData element or a blank url gives null.
     */
    private fun extractFirstImageUrl(adData: Any, property: String): String? {
        val list = FieldReader.read(adData, property, 0, ArrayList::class.java)
        val imageData = list?.getOrNull(0) as? ImageData ?: return null
        val url = imageData.url ?: return null
        return url.ifBlank { null }
    }

    /**
     * Only data and source are dropped; adId, adType, creativeType, adDataType and videoUrl keep
     * their values.
     */
    override fun clear() {
        data = null
        source = null
    }

}
