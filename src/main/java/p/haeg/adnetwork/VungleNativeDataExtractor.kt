/*
 * Pulls a native ad's text fields into a JSONObject when parseAdMarkup runs, and returns that
 * object from getData.
 */
package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.vungle.ads.NativeAd
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class VungleNativeDataExtractor : AdDataExtractor<Any>() {
    private var json: JSONObject? = null

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        // A cleared reference sets json to null, which drops any earlier result.
        json = adView.get()?.let { extractData(it) }
    }

    override fun getData(): JSONObject? = json

    fun extractData(nativeAd: Any): JSONObject? {
        if (!AppUtils.isClassAvailable("com.vungle.ads.NativeAd")) return null

        // An object that is not a NativeAd yields an empty JSONObject rather than null.
        return JSONObject().apply {
            (nativeAd as? NativeAd)?.let { vungleAd ->
                put("description", vungleAd.getAdBodyText())
                put("title", vungleAd.getAdTitle())
                put("action_text", vungleAd.getAdCallToActionText())
                put("ad_start_rating", vungleAd.getAdStarRating())
                put("sponsored_text", vungleAd.getAdSponsoredText())
            }
        }
    }

    fun extractMediaData(nativeAd: Any, extractor: MetaDataExtractor<*>?): JSONObject? {
        val mediaData = extractor?.getData()
        // The nativeAd argument is unused; only the extractor's data is returned, and only if it
        // is JSON.
        return (mediaData as? JSONObject)
    }
}
