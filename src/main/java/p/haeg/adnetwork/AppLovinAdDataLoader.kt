/*
 * Pulls the first ad entry out of an AppLovin response JSON, found through the configured
 * reflection path, but only when the decoded response text mentions this loader's placement. The
 * results are cached: once adData is set, bindAdView does nothing until reset clears adData, adId
 * and eventId together.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.sdk.AppLovinSdk
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * Extracts AppLovin ad details from the ad object.
 */
class AppLovinAdDataLoader(
    private val config: AdConfigValues?,
    private val sdk: AdSdk,
    private val adFormat: AdFormat,
    private val placementId: String
) :
    AdViewDataSource<Any> {
    /**
     * A null adData marks "not found yet", so every bindAdView call retries the whole lookup until
     * an ad entry is stored.
     */
    private var adData: JSONObject? = null
    private var adId: String? = null
    private var eventId: String? = null

    override fun bindAdView(adView: WeakReference<Any>) {
        if (adData == null) {
            // When the AppLovin SDK class is absent, nothing is read, so the AppLovinSdk type is
            // never touched.
            if (ClassAvailability.isClassAvailable("com.applovin.sdk.AppLovinSdk")) {
                var adViewObject = adView.get()
                // When the bound object is the SDK instance itself, it is searched for the native
                // ad object, and the bound object is kept if that search returns null.
                if (adView.get() is AppLovinSdk) {
                    adViewObject = ObjectFactory.findObject(
                        AdObjectType.APPLOVIN_NATIVE_OBJECT,
                        AppLovinSdk::class.java, adView.get(), 9
                    ) ?: adViewObject
                }
                // With no config, responseBuffer is null and the loader stores nothing.
                val responseBuffer = config?.run {
                    PlayerConfigHolder.extractJson(
                        AdObjectType.APPLOVIN_AD_RESPONSE,
                        adViewObject,
                        getDetails().getMe(),
                        getDetails().getKeys(),
                        getDetails().getActualMd(sdk, adFormat)
                    )
                }
                try {

                    // The placement match ignores case, so placementId "Home" matches decoded text
                    // containing "home".
                    if (responseBuffer != null &&
                        JsonResponseDecoder.decodeResponseDataToUTF8(responseBuffer).contains(
                            placementId,
                            true
                        )
                    ) {
                        // getJSONArray throws when "ads" is missing; the catch below logs it, and
                        // eventId stays unset because it is read afterwards.
                        val ads = responseBuffer.getJSONArray("ads")
                        eventId = responseBuffer.optString("event_id")
                        // An empty array stores eventId but leaves adId and adData null, so the
                        // next bind tries again and overwrites eventId.
                        if (ads.length() > 0) {
                            val ad = ads.getJSONObject(0)
                            adId = ad.optString("ad_id")
                            adData = ad
                        }
                    }
                } catch (e: Exception) {
                    Logger.log(e)
                }
            }
        }
    }

    override fun getData(): JSONObject? {
        return adData
    }

    fun getAdId(): String? {
        return adId
    }

    fun getEventId(): String? {
        return eventId
    }

    override fun destroy() {

    }

    fun reset() {
        adData = null
        adId = null
        eventId = null
    }
}
