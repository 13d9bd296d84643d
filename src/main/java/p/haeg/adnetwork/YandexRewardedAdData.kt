/*
 * extractAdData parses the ad's JSON through parseBidResponse and caches the response id, the
 * JSON, the VAST text and the data type. getData and getAdCategory then switch on that data type.
 */
package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.mibefen.sdk.engine.adformat.AdDataType
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 *  Extracts VAST or JSON ad content from Yandex rewarded ad data, parsed with the provided [config].
 */
internal class YandexRewardedAdData(
    val config: AdConfigSource?
) : MetaDataExtractor<Any>(), AdDataParser {

    private var vastContent: String? = null
    private var jsonContent: JSONObject? = null
    private var responseId: String = ""
    /**
     * Defaults to VAST, so before extraction getData returns vastContent, which is null.
     */
    private var dataType: AdDataType = AdDataType.VAST

    override fun extractAdData(adView: WeakReference<Any>) {
        // Once VAST content is set, later calls return early. A JSON-only result does not stop
        // reparsing, and clearData reopens extraction.
        if (!vastContent.isNullOrBlank()) return
        if (!AppUtils.isClassAvailable("com.yandex.mobile.ads.rewarded.RewardedAd")) return
        val jsonObject = adView.get() as? JSONObject ?: return
        val networkConfig = config ?: return
        networkConfig.adConfig ?: return

        parseBidResponse(jsonObject.toString(), networkConfig).let {
            // A missing response id is stored as an empty string.
            responseId = it.responseId ?: ""
            jsonContent = it.jsonContent
            vastContent = it.vastContent
            dataType = it.adDataType
        }
    }

    fun isJsonData(): Boolean {
        return dataType == AdDataType.JSON
    }

    override fun getAdCategory(): AdCategory {
        return if (isJsonData()) {
            AdCategory.REWARDED_AD_JSON
        } else {
            AdCategory.REWARDED_AD_VAST
        }
    }

    override fun getResponseId(): String = responseId

    override fun dispose() {}

    override fun getCacheStore(): ArticleCacheStore = ArticleCacheStore.VIDEO

    override fun getData(): Any? {
        return if (dataType == AdDataType.JSON)
            jsonContent
        else vastContent
    }

    /**
     * Only the VAST text is cleared; the JSON content, the data type and the response id remain.
     */
    override fun clearData() {
        vastContent = null
    }
}
