package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject
import android.text.TextUtils as StringUtils

/**
 * Tracker for AdColony ads.
 *
 * This class implements the [MetaDataExtractor] interface and is responsible for tracking ad creative IDs and types
 * for AdColony ads. It also includes methods to handle the release of resources and to extract necessary data from AdColony ad views.
 *
 * @property reflectionId The [AdObjectType] identifier for the class to be instrumented.
 * @property config The configuration object containing required keys and paths for data retrieval from the AdColony ad view.
 */
class AdCreativeTracker(
    private val reflectionId: AdObjectType,
    private val config: AdColonyAdConfig
) : MetaDataExtractor<Any>() {

    private var isVideo = false
    private var adData: String? = null
    /**
     * An empty string means the ID is not resolved yet, and extraction is attempted again on the
     * next update.
     */
    private var creativeId: String = ""

    /**
     * Updates the creative ID from the provided AdColony ad view.
     *
     * This method retrieves the AdColony ad metadata from the given ad view and extracts relevant information to update the creative ID.
     *
     * @param adView A [WeakReference] to the AdColony ad view.
     */
    override fun parseAdMarkup(adView: WeakReference<Any>) {
        // The referent is read once, so it cannot be collected between the check and the use. For
        // {"info":{"metadata":{"raw_ad_creative_id":"c1"}}} creativeId becomes "c1". A missing
        // info or metadata leaves creativeId unchanged. A missing key stores "".
        val ad = adView.get()
        // Check if creative ID is empty or ad data is null
        if (ad != null && (StringUtils.isEmpty(creativeId) || adData == null)) {
            // Extract ad data from the ad view using the provided configuration
            AdJsonParser.extractJson(
                type = reflectionId,
                root = ad,
                methodKeys = config.cidConfig.me,
                jsonKeys = config.cidConfig.keys,
                depth = config.cidConfig.getActualMd(AdSdk.ADCOLONY, AdFormat.REWARDED)
            )?.let { data ->
                adData = data.toString()
                data.optJSONObject("info")?.optJSONObject("metadata")?.let { metaData ->
                    // Extract the creative ID
                    creativeId = metaData.optString("raw_ad_creative_id", "")
                }
            }
        }
    }

    /**
     * Handles resource release.
     *
     * This method does not take any action.
     */
    override fun release() {
        // Not implemented
    }

    /**
     * Provides the ad type based on whether it is a video or not.
     *
     * This method returns `VIDEO` for video ads and `NORMAL` for non-video ads.
     *
     * @return The [CreativeType] for the ad.
     */
    override fun getCreativeType(): CreativeType {
        // Only isVideo decides the type; any other state yields NORMAL.
        return if (isVideo) CreativeType.VIDEO else CreativeType.NORMAL
    }

    /**
     * Retrieves the creative ID.
     *
     * This method returns the current creative ID of the ad.
     *
     * @return A string containing the creative ID.
     */
    override fun getCreativeId(): String {
        // Returns "" until an ID has been extracted.
        return creativeId
    }

    /**
     * Clears ad data.
     *
     * This method sets the ad data to null, removing any stored information about the ad.
     */
    override fun clear() {
        // Only adData is reset; creativeId is kept, so a resolved ID survives clearing.
        adData = null
    }

    /**
     * Retrieves the ad data.
     *
     * This method returns the current ad data stored in the tracker.
     *
     * @return A string containing the ad data, or null if no data is available.
     */
    override fun getData(): String? {
        return adData
    }

    /**
     * Retrieves the ad view.
     *
     * This method always returns null.
     *
     * @return null.
     */
    fun getAdView(): Nothing? {
        return null
    }
}
