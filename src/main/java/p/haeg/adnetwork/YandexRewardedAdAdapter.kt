/*
 * Extracts the creative behind a Yandex rewarded ad, fetched from the RewardedAd with keys from
 * the config source and parsed into VAST or JSON. The parsed data type decides whether getData
 * returns the JSON or the VAST markup, and which callback category adCategory reports.
 */
package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.mibefen.sdk.engine.adformat.AdDataType
import com.yandex.mobile.ads.rewarded.RewardedAd
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class YandexRewardedAdAdapter(val config: AdConfigSource?) :
    MetaDataExtractor<Any>(), AdDataParser {
    var adMarkup: String? = null
    var jsonData: JSONObject? = null
    var adId: String = ""
    /**
     * Starts as VAST, so before any parse adCategory reports the VAST category and getData returns
     * the still-null markup.
     */
    private var dataType: AdDataType = AdDataType.VAST

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        // A stored markup means the ad was already parsed; clear resets it so the next call parses
        // again.
        if (!adMarkup.isNullOrBlank()) {
            return
        }
        if (AppUtils.isClassAvailable("com.yandex.mobile.ads.rewarded.RewardedAd")) {
            (adView.get() as? RewardedAd)?.let { rewardedUnit ->
                config?.let { configSource ->
                    configSource.data?.let { configData ->
                        val key = configData.key
                        val md = configData.md
                        AdFetcher.fetch<String>(
                            AdObjectType.YANDEX_REWARDED_DATA,
                            rewardedUnit,
                            key,
                            md
                        )?.value?.let { rawVastString ->
                            val extractionResult = parseAdData(rawVastString, configSource)
                            adId = extractionResult.creativeID.orEmpty()
                            jsonData = extractionResult.json
                            adMarkup = extractionResult.vast
                            dataType = extractionResult.adDataType
                        }
                    }
                }
            }

        }

    }

    override fun getCreativeType(): CreativeType {
        return CreativeType.VIDEO
    }

    override fun getCreativeId(): String {
        return adId
    }

    override fun adCategory(): AdCallback {
        return if (isJson()) {
            AdCallback.REWARDED_AD_JSON
        } else {
            AdCallback.REWARDED_AD_VAST
        }
    }

    override fun getData(): Any? {
        return if (dataType == AdDataType.JSON)
            jsonData else adMarkup
    }


    override fun getDataType(): AdDataType = dataType

    /**
     * Only the markup is cleared; JSON, id and data type keep their values until the next parse
     * overwrites them.
     */
    override fun clear() {
        adMarkup = null
    }

    fun isJson(): Boolean {
        return dataType == AdDataType.JSON
    }

    fun reload() {
    }
}
