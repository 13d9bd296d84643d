/*
 * Tracks lookup state for one AdMob-mediated ad. On construction it fetches the AdMob handler
 * config for the ad format from the registry. loadCachedValue uses a non-blank search value from
 * scarRedirectData when there is one; otherwise it runs JsonSearch over the ad view with the
 * handler's JSON details. findData asks the handler for a raw string and pulls a value out of it
 * with the handler's regex. Each result is computed once and reused, and releaseResources clears
 * cachedValue but keeps searchResult.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.util.regex.Pattern

class AdMobMediatorData(
    private val mediatorSdk: AdSdk,
    private val adFormat: AdFormat,
    private val objectRefId: AdObjectType,
    private var scarRedirectData: AdLoadState?,
) : AdMobConfig<Any?>() {

    private var mediatorAdView: AdMobSdkHandler? = null
    private var cachedValue: String? = null
    private var searchResult: String = ""

    init {
        loadAdMobSdkHandler()
    }

    override fun getAdDataType(): AdDataType {
        return AdDataType.MRAID
    }

    override fun getAdNetworkType(): AdNetworkType {
        return AdNetworkType.HTML
    }

    private fun loadAdMobSdkHandler() {
        // The hard cast throws if the registry returns null or a config of another type, and it
        // runs both at construction and on every reload.
        mediatorAdView = AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, adFormat) as AdMobSdkHandler
    }

    override fun getData(): Void? = null

    override fun getSearchResult(): String {
        return searchResult
    }

    override fun getCachedValue(): String? {
        return cachedValue
    }

    override fun loadCachedValue(adView: WeakReference<Any?>) {
        // Once a non-blank value is cached, later calls skip both the redirect data and the JSON
        // search.
        if (!cachedValue.isNullOrBlank()) return
        // A blank search value becomes null here, so the code falls through to the JSON search
        // instead of caching an empty string.
        scarRedirectData?.getSearchValue()?.ifBlank { null }?.let {
            cachedValue = it
            return
        }

        mediatorAdView?.getJsonDetails()?.let {
            val result = JsonSearch.search(
                objectRefId, adView.get(),
                it.me, it.keys,
                it.getActualMd(mediatorSdk, adFormat)
            )
            // The plain let assigns null when the search finds nothing or the key holds an empty
            // string, so the next call tries again.
            result?.optString(it.value)?.ifEmpty {
                null
            }.let { value ->
                cachedValue = value
            }
        }
    }

    override fun findData(objectToSearchIn: Any?): String {
        if (searchResult.isNotBlank()) return searchResult
        mediatorAdView?.findValueIn(objectToSearchIn, mediatorSdk, adFormat)?.let {
            // A failed extraction stores "", which the guard treats as not yet found, so the next
            // call searches again.
            searchResult = extractValue(it) ?: ""
        }
        return searchResult
    }

    override fun reload() {
        loadAdMobSdkHandler()
    }

    /**
     * searchResult is left as it is, so findData keeps returning its earlier answer after a
     * release.
     */
    override fun releaseResources() {
        scarRedirectData?.release()
        scarRedirectData = null
        cachedValue = null
    }

    /**
     * Returns the text between the first and second "=" of the first regex match: "id=abc" gives
     * "abc", "a=b=c" gives "b", and "id=" gives null because the trailing empty piece is dropped.
     */
    fun extractValue(from: String?): String? {
        // No handler, or no regex in its string details, means no extraction.
        val reg = mediatorAdView?.getStringDetails()?.reg ?: return null
        val pattern = Pattern.compile(reg)
        for (i in 0..10) {
            if (pattern.matcher(from!!).find()) {
                val matcher = pattern.matcher(from)
                if (matcher.find()) {
                    matcher.group(0)?.split("=".toRegex())
                        ?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.getOrNull(1)
                        .let { return it }
                }
                break
            }
        }
        return null
    }
}
