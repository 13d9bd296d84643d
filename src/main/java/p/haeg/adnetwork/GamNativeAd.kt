/*
 * Pulls metadata from a GAM native ad view using the NATIVE config loaded from the registry. On
 * the first attachment it extracts JSON through the reflection id and AdJsonParser. It marks the
 * creative as video when the JSON holds video.vast_xml, and it extracts a text value by running a
 * configured regex over a config-extracted string. Results are cached until reset. refresh only
 * reloads the config.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.regex.Pattern

class GamNativeAd(
    val mediationSdk: AdSdk,
    val adFormat: AdFormat,
    val admobGamNativeAdReflectionIds: NativeAdReflectionIds,
) : MetaDataExtractor<Any>() {

    private var nativeAdConfig: GamNativeConfig? = null
    private var adMediaType = CreativeType.UNKNOWN

    private var nativeData: JSONObject? = null
    private var parsedText: String? = null

    init {
        loadSdkConfig()
    }

    /**
     * Once nativeData is set, later attachments return at once. If config is missing, nativeData
     * stays null and the text step also finds nothing, so the next attachment tries again.
     * actualMd falls back to 0.
     */
    fun onAdViewAttached(adView: WeakReference<Any>) {
        if (nativeData != null) return
        val actualMd = nativeAdConfig?.jsonConfig?.getActualMd(mediationSdk, adFormat)
        nativeAdConfig?.let { config ->
            nativeData = AdJsonParser.extractJson(
                admobGamNativeAdReflectionIds.getJsonReflectionId(),
                adView.get(),
                config.jsonConfig.me,
                config.jsonConfig.keys,
                actualMd ?: 0
            )
        }
        loadNativeJson()
        extractTextIfNeeded(adView.get())
    }

    // Returns the part after "=" in the first match of the configured regex.
    private fun extractValueByRegex(from: String): String? {
        val regex = nativeAdConfig?.stringConfig?.reg ?: return null
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(from)
        if (!matcher.find()) return null
        // Takes the whole match. For "id=abc=", split gives ["id","abc",""]. The last non-empty
        // index is 1, take(2) keeps ["id","abc"], and the result is "abc". For "id" the result is
        // null.
        matcher.group(0)?.let { matchedValue ->
            val keyValues = matchedValue.split("=")
            // Trailing empty parts are dropped before taking the value.
            if (keyValues.isNotEmpty()) {
                for (i in keyValues.indices.reversed()) {
                    if (keyValues[i].isNotEmpty()) {
                        return keyValues.take(i + 1).getOrNull(1)
                    }
                }
            }
            // Reached only when every part is empty, as for a match of "=". The result is null.
            return emptyList<String>().getOrNull(1)
        }
        return null
    }

    private fun extractTextIfNeeded(objectToSearchIn: Any?) {
        // An empty string left by a failed regex counts as not yet parsed, so a later call can try
        // again.
        if (!parsedText.isNullOrEmpty()) return
        nativeAdConfig?.extractString(objectToSearchIn, mediationSdk, AdFormat.BANNER)
            ?.let { valueToExtractFrom ->
                parsedText = extractValueByRegex(valueToExtractFrom) ?: ""
            }
    }

    fun getText(): String {
        return parsedText ?: ""
    }

    /**
     * Only VIDEO gives the video callback. UNKNOWN and NORMAL both map to the plain one.
     */
    fun getNativeAdType(): AdCallback {
        return when (adMediaType) {
            CreativeType.VIDEO -> {
                AdCallback.UNIFIED_NATIVE_AD_WITH_VIDEO
            }

            else -> {
                AdCallback.UNIFIED_NATIVE_AD
            }
        }
    }

    override fun getDataType(): AdDataType {
        return AdDataType.JSON
    }

    /**
     * Also clears the config. Until refresh reloads it, onAdViewAttached extracts nothing.
     */
    fun reset() {
        nativeData = null
        parsedText = null
        nativeAdConfig = null
    }

    override fun getData(): JSONObject? = nativeData

    /**
     * Leaves adMediaType unchanged when nativeData is null or when reading it throws.
     */
    private fun loadNativeJson() = runCatching {
        nativeData?.let {
            adMediaType =
                if (it.has("video") && it.optJSONObject("video")?.has("vast_xml") == true) CreativeType.VIDEO else CreativeType.NORMAL
            it
        }
    }.getOrNull()

    /**
     * The hard cast throws if the registry returns null or another type. Because init calls this,
     * construction fails in that case.
     */
    private fun loadSdkConfig() {
        nativeAdConfig = AdSdkRegistry.getInstance().getConfig(
            AdSdk.GAM,
            AdFormat.NATIVE,
        ) as GamNativeConfig
    }

    fun refresh() {
        loadSdkConfig()
    }
}
