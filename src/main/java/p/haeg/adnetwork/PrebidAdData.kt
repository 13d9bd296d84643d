/*
 * Base class for a Prebid bid's ad data: it classifies the bid markup and exposes it to metadata
 * extraction. Construction loads the Prebid config for the session's SDK and format. The method
 * details in that config drive reflection helpers that read an uncacheable map value, a network
 * task's response string and a bundle string. parseAdData sorts the markup into VAST, JSON or
 * MRAID and fills exactly one of vastData, jsonData and htmlData along with the types that the
 * getters report. Subclasses override setAdView to read the bid from a view.
 */
package p.haeg.adnetwork

import android.os.Bundle
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject
import org.prebid.mobile.rendering.networking.BaseNetworkTask

abstract class PrebidAdData(val adNetworkParams: MediationAdSession) : MetaDataExtractor<Any>() {

    /**
     * Set during init. The cast in loadAdConfig throws if the registry returns null or another
     * config type, so construction fails rather than leaving this null.
     */
    var adConfig: PrebidAdConfig? = null
        private set
    var htmlData: String? = null
        private set
    var vastData: String? = null
        private set
    private var jsonData: JSONObject? = null
    var adDetails: RefGenericConfigAdNetworksDetails? = null
    var adKey: String = ""
    var contentType: CreativeType = CreativeType.UNKNOWN
        private set
    var adDataType: AdDataType = AdDataType.UNKNOWN
        private set

    /**
     * Runs during construction, before any subclass initializers, so subclass fields are not yet
     * set when the config loads.
     */
    init {
        loadAdConfig()
    }

    // Returns the first value of the map found under the given key in the prebid data
    fun getUncacheableValue(prebidData: Any, key: String): String? {
        val result = AdFetcher.fetch<Any>(
            AdObjectType.UNCACHEABLE,
            prebidData,
            key,
            adConfig?.prebidDataDetails?.md ?: 0
        )
        val map = result?.value as? Map<*, *>
        // Takes the value of the map's first entry. For example, a map holding "a" to "x" gives
        // "x". An empty map, a non-map result or a non-String value gives null.
        return map?.toList()?.firstOrNull()?.second as? String
    }

    fun getResponseString(adView: WeakReference<Any>): String? {
        val task = ObjectFactory.create(
            BaseNetworkTask::class.java,
            adView.get(),
            adConfig?.networkTaskDetails?.md
        )
        return task?.responseString
    }

    fun getBundleString(prebidData: Any, key: String): String? {
        val bundle = ObjectFactory.create(
            Bundle::class.java,
            prebidData,
            adConfig?.prebidDataDetails?.md
        )
        // Returns null when the factory yields no bundle or the key is absent.
        return bundle?.getString(key)
    }

    override fun getData(): JSONObject? = jsonData

    /** The winning bid's creative id. */
    var extraData: String = ""

    override fun getCreativeId(): String = extraData

    override fun getDataType(): AdDataType = adDataType

    override fun getCreativeType(): CreativeType = contentType

    override fun getHtmlContent(): String? = htmlData

    /** Reads the bid of the ad in the (weakly held) view. */
    open fun setAdView(adView: WeakReference<Any>) {}

    /** A native banner's markup is its native JSON. */
    fun isNativeAd(): Boolean = isJson()

    /**
     * isNativeAd delegates here, so a subclass that overrides isJson changes both checks.
     */
    open fun isJson(): Boolean = adDataType == AdDataType.JSON

    open fun isVast(): Boolean = adDataType == AdDataType.VAST

    fun loadAdConfig() {
        // A banner's session carries no format.
        adConfig = AdSdkRegistry.getInstance().getConfig(
            adNetworkParams.adSdk,
            adNetworkParams.mediatorExtraData.adFormat ?: AdFormat.BANNER
        ) as PrebidAdConfig
    }

    // Detects whether the ad markup is VAST XML, JSON or MRAID/HTML
    fun parseAdData(data: String?) {
        if (data != null) {
            try {
                // Checked in order, and only on exact prefixes. Markup with leading whitespace,
                // such as " <?xml", matches neither check and is treated as MRAID.
                if (data.startsWith("<?xml")) {
                    adDataType = AdDataType.VAST
                    vastData = data
                    contentType = CreativeType.VIDEO
                    return
                }
                if (data.startsWith("{")) {
                    adDataType = AdDataType.JSON
                    // adDataType is set before parsing, so invalid JSON leaves the type as JSON
                    // while jsonData and contentType keep their earlier values.
                    jsonData = JSONObject(data)
                    contentType = CreativeType.NORMAL
                    return
                }
                // Anything that is neither XML nor a JSON object counts as MRAID/HTML. A null
                // input changes nothing, and a second call does not clear the fields an earlier
                // call set.
                adDataType = AdDataType.MRAID
                htmlData = data
                contentType = CreativeType.HTML
            } catch (e: Exception) {
                // Malformed data leaves the remaining fields unset
            }
        }
    }
}
