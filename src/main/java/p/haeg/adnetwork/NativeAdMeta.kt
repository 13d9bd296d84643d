/*
 * Reads a native ad's banner fields into a JSONObject when parseAdMarkup runs and keeps it for
 * getData; extractJson instead returns an extractor's JSONObject data.
 */
package p.haeg.adnetwork

import com.my.target.nativeads.NativeAd
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class NativeAdMeta : AdDataExtractor<Any>() {
    private var json: JSONObject? = null

    /**
     * If the weak reference is already cleared, json becomes null, replacing any earlier result.
     */
    override fun parseAdMarkup(adView: WeakReference<Any>) {
        json = adView.get()?.let { toJson(it) }
    }

    override fun getData(): JSONObject? = json

    /**
     * Always returns an object, left empty when the argument is not a NativeAd or has no banner.
     */
    fun toJson(nativeAd: Any): JSONObject {
        return JSONObject().apply {
            (nativeAd as? NativeAd)?.banner?.also { banner ->
                put("description", banner.description)
                put("category", banner.category)
                put("domain", banner.domain)
                put("action_text", banner.ctaText)
                put("title", banner.title)
                put("has_video", banner.hasVideo())
                // Blank icon and image URLs are omitted rather than stored as empty strings.
                banner.icon?.url?.takeUnless { it.isBlank() }?.also { put("icon", it) }
                banner.image?.url?.takeUnless { it.isBlank() }?.also { put("image", it) }
            }
        }
    }

    fun extractJson(nativeAd: Any, extractor: MetaDataExtractor<*>?): JSONObject? {
        return extractor?.data as? JSONObject
    }

}
