package p.haeg.adnetwork

import android.os.Bundle
import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference
import org.json.JSONObject
import org.prebid.mobile.rendering.networking.BaseNetworkTask

abstract class PrebidAdData(val adNetworkParams: AdNetworkParams) : AdDataHolder<Any> {

    var adConfig: PrebidAdConfig? = null
        private set
    var htmlData: String? = null
        private set
    var vastData: String? = null
        private set
    private var jsonData: JSONObject? = null
    var adDetails: AdDetails? = null
    var adKey: String = ""
    var contentType: AdContentType = AdContentType.UNKNOWN
        private set
    var adDataType: AdDataType = AdDataType.UNKNOWN
        private set

    init {
        // Runs during construction, so adConfig is set before any subclass initializer. The cast
        // throws if the registered handler is missing or is not a PlayerConfigProvider.
        loadAdConfig()
    }

    // Returns the first value of the map found under the given key in the prebid data
    fun getUncacheableValue(prebidData: Any, key: String): String? {
        val result = ReflectionSearch.findByKey(
            ReflectionId.UNCACHEABLE,
            prebidData,
            key,
            adConfig?.prebidDataDetails?.md
        )
        val map = result?.value as? Map<*, *>
        // Takes the value of the map's first entry in iteration order; null when nothing is found,
        // the map is empty, or that value is not a String.
        return map?.toList()?.firstOrNull()?.second as? String
    }

    fun getResponseString(adView: WeakReference<Any>): String? {
        val task = ReflectionFinder.find(
            ReflectionId.PREBID_STRING,
            BaseNetworkTask::class.java,
            adView.get(),
            adConfig?.networkTaskDetails?.md
        )
        return task?.get()?.responseString
    }

    fun getBundleString(prebidData: Any, key: String): String? {
        val bundle = ReflectionFinder.find(
            ReflectionId.PREBID_UUID_BUNDLE,
            Bundle::class.java,
            prebidData,
            adConfig?.prebidDataDetails?.md
        )
        return bundle?.getString(key)
    }

    override fun getData(): JSONObject? = jsonData

    open fun isJson(): Boolean = adDataType == AdDataType.JSON

    open fun isVast(): Boolean = adDataType == AdDataType.VAST

    fun loadAdConfig() {
        val handler = AdHandlerRegistry.getInstance().getHandler(
            adNetworkParams.adNetworkInfo.adSdk,
            adNetworkParams.adNetworkInfo.adFormat
        )
        adConfig = (handler as PlayerConfigProvider).getAdConfig()
    }

    // Detects whether the ad markup is VAST XML, JSON or MRAID/HTML
    fun parseAdData(data: String?) {
        // Null data changes nothing, and a later call never clears fields set by an earlier one.
        if (data != null) {
            try {
                // Prefixes are tested in order, so leading whitespace or a BOM sends VAST or JSON
                // text down the MRAID path; for example " {..." becomes MRAID.
                if (data.startsWith("<?xml")) {
                    adDataType = AdDataType.VAST
                    vastData = data
                    contentType = AdContentType.VIDEO
                    return
                }
                if (data.startsWith("{")) {
                    adDataType = AdDataType.JSON
                    // If this throws, adDataType is already JSON while jsonData and contentType
                    // keep their previous values.
                    jsonData = JSONObject(data)
                    contentType = AdContentType.NORMAL
                    return
                }
                adDataType = AdDataType.MRAID
                htmlData = data
                contentType = AdContentType.HTML
            } catch (e: Exception) {
                // Malformed data leaves the remaining fields unset
            }
        }
    }
}
