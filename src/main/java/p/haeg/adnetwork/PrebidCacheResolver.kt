/*
 * Decides whether a served ad came through Prebid by matching Prebid cache ids against the ad's
 * content, and returns a format-specific factory on a match. createMetaData first checks that a
 * Prebid object exists and that Prebid is enabled for the format. It then takes the id map from
 * findPrebidCacheMap and prefixes each id with "Prebid_". It picks a content string: a cache URL
 * from buildNativeString for native ads, and the extractor's text otherwise. That string must
 * mention "prebid" and contain one prefixed id before createAdInstance runs. The config loaded
 * once at construction supplies the md values passed to every fetch.
 */
package p.haeg.adnetwork

import android.util.ArrayMap
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class PrebidCacheResolver(
    private val adNetworkParams: AdNetworkParams,
) : AdMetaDataProvider {

    /**
     * Order matters: findPrebidCacheMap keeps the first key giving a non-empty map, and
     * buildNativeString falls back through these keys in this order.
     */
    private val cacheIdKeys = listOf("hb_cache_id_local", "hb_cache_id", "hb_uuid")
    /**
     * Stays null when the registry's config is not a PlayerConfigSource; the md lookups below then
     * pass null.
     */
    private var config: PlayerDefaults? = null

    init {
        loadConfig()
    }

    override fun createMetaData(
        metaDataExtractor: MetaDataExtractor<*>?,
    ): AdAdapterFactory? {
        if (!hasPrebidData() || isPrebidNotEnabled()) return null

        val prebidIdMap = findPrebidCacheMap()

        // Example: a map holding "hb_cache_id" -> "abc" gives {"hb_cache_id": "Prebid_abc"}. Keys
        // whose value is missing or not a String are skipped, because the empty fallback is blank.
        val values = LinkedHashMap<String, String>().apply {
            cacheIdKeys.forEach { key ->
                val extractedValue = prebidIdMap[key] as? String
                val formattedValue = (extractedValue?.let { "Prebid_$it" } ?: "").takeIf { it.isNotBlank() }
                formattedValue?.let { put(key, it) }
            }
        }

        // The extractor's data is used only when it is a String; otherwise its ad string is used,
        // and with no extractor the input is null.
        val inputString = metaDataExtractor?.getData() as? String
            ?: metaDataExtractor?.getAdString()

        val resultString = when (adNetworkParams.getAdInfo().getAdFormat()) {
            AdFormat.NATIVE -> buildNativeString(values)
            else -> inputString
        }?.takeIf { it.contains("prebid", ignoreCase = true) }

        // Even text containing "prebid" is rejected unless it holds one of the prefixed ids, so an
        // empty values map can never match.
        return resultString?.takeIf { str ->
            values.values.any { value -> str.contains(value) }
        }?.let {
            createAdInstance()
        }
    }


    fun findPrebidCacheMap(): ArrayMap<Any, Any> {
        // An empty map leaves values empty in createMetaData, so its final check fails.
        val prebidObject = PrebidObjectProvider.getPrebidObjectFromParams(adNetworkParams) ?: return ArrayMap()

        return cacheIdKeys.firstNotNullOfOrNull { key ->
            extractPrebidMap(prebidObject, key)?.takeIf { it.isNotEmpty() }
        } ?: ArrayMap()
    }

    /**
     * Checks if Prebid data is present in the network parameters.
     */
    fun hasPrebidData(): Boolean = PrebidObjectProvider.getPrebidObjectFromParams(adNetworkParams) != null

    /**
     * Returns true when Prebid is not enabled for this ad format in the SDK configuration.
     */
    fun isPrebidNotEnabled(): Boolean =
        !AdSdkRegistry.get().isEnabled(AdSdk.PREBID, adNetworkParams.getAdInfo().getAdFormat())

    private fun loadConfig() {
        val config = AdSdkRegistry.getInstance()
            .getConfig(
                adNetworkParams.getAdInfo().getAdUnitId(),
                adNetworkParams.getAdInfo().getAdFormat()
            ) as? PlayerConfigSource
        this.config = config?.getConfig()
    }

    /**
     * Tries the keys already in the map first, in insertion order, then the remaining cache keys.
     * It returns the first non-blank URL, or null.
     */
    fun buildNativeString(prebidIdMap: Map<String, String>): String? {

        prebidIdMap.keys.firstNotNullOfOrNull { key ->
            fetchCacheUrl(key)?.takeIf { it.isNotBlank() }
        }?.let { return it }

        return cacheIdKeys.filterNot { prebidIdMap.containsKey(it) }
            .firstNotNullOfOrNull { key ->
                fetchCacheUrl(key)?.takeIf { it.isNotBlank() }
            }

    }

    /**
     * Attempts to extract the Prebid map stored under the given key.
     */
    fun extractPrebidMap(prebidData: Any, key: String): ArrayMap<Any, Any>? {
        // Any exception from the fetch or the cast is logged and becomes null, so
        // findPrebidCacheMap moves on to the next key.
        return try {
            val mdKey = config?.getGenericDetails()?.getMd()
            val result = AdFetcher.fetch(AdObjectType.UNCACHEABLE, prebidData, key, mdKey)
            result?.getValue() as? ArrayMap<Any, Any>
        } catch (e: Exception) {
            Logger2.log(e)
            null
        }
    }

    /**
     * Formats other than these four yield null, which createMetaData returns unchanged.
     */
    fun createAdInstance(): AdAdapterFactory? {
        return when (adNetworkParams.getAdInfo().getAdFormat()) {
            AdFormat.BANNER -> AdNetworkFactory3("")
            AdFormat.INTERSTITIAL -> BidderAdapterFactory("")
            AdFormat.REWARDED -> BidderAdapterFactory2("")
            AdFormat.NATIVE -> BidderInfo(

                DetailsTypeChooser(),
                ""
            )

            else -> null
        }
    }

    fun fetchCacheUrl(key: String?): String? {
        val value = adNetworkParams.getAd()
        val mdValue = config?.getJsonDetails()?.getMd()

        val result =
            AdFetcher.fetch<String>(AdObjectType.GAM_PREBID_NATIVE_STRING, value, key, null, mdValue)

        // Only results starting with "http" count; the first of them is returned.
        return result.firstOrNull {
            it.getResult().startsWith("http")
        }?.getResult()
    }
}
