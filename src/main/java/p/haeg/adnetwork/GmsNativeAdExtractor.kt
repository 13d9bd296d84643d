/*
 * Turns a Google Mobile Ads NativeAd into a flat JSONObject of its text fields and its icon and
 * image URIs. parseAdMarkup resolves the weak reference and stores the result, and getData returns
 * it until the next parse. A cleared reference, an object that is not a NativeAd or a missing SDK
 * each leave the stored JSON null.
 */
package p.haeg.adnetwork

import com.google.android.gms.ads.nativead.NativeAd

import org.json.JSONObject
import p.haeg.adapter.AdLogger
import java.lang.ref.WeakReference

class GmsNativeAdExtractor : AdDataExtractor<Any>() {
    private var json: JSONObject? = null

    // AdDataExtractor's names: the ad is read on parseAdMarkup, its JSON is the data.
    override fun parseAdMarkup(adView: WeakReference<Any>) {
        json = adView.get()?.let { extractJson(it) }
    }

    override fun getData(): JSONObject? = json

    fun extractJson(adView: Any): JSONObject? {
        // The availability check comes before the is-test, so the NativeAd class is not touched
        // when the SDK is absent.
        return if (ClassAvailability.isClassAvailable("com.google.android.gms.ads.nativead.NativeAd")) {
            if (adView is NativeAd)
                toJson(adView)
            else null
        } else {
            null
        }
    }

    fun toJson(nativeAd: NativeAd): JSONObject? {
        return try {
            JSONObject().apply {
                // org.json drops a key whose value is null, so fields the ad lacks are simply
                // missing from the JSON.
                put("icon", nativeAd.icon?.uri)
                put("advertiser", nativeAd.advertiser)
                put("body", nativeAd.body)
                put("callToActionText", nativeAd.callToAction)
                put("headline", nativeAd.headline)
                put("price", nativeAd.price)
                put("starRating", nativeAd.starRating)
                put("store", nativeAd.store)
                // Images are keyed by list position beside the named fields; two images become
                // keys "0" and "1".
                for ((index, image) in nativeAd.images.withIndex()) {
                    put(index.toString(), image.uri)
                }
            }
        } catch (e: Exception) {
            // Any failure while reading the ad is logged and yields null instead of a partial
            // object.
            AdLogger.log(e)
            null
        }
    }

    /**
     * This overload ignores adView and returns the holder's data only when that data is already a
     * JSONObject.
     */
    fun extractJson(adView: Any, adViewHolder: MetaDataExtractor<*>?): JSONObject? {
        return adViewHolder?.data as? JSONObject
    }
}
