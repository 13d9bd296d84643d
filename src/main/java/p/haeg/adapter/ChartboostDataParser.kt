package p.haeg.adapter

import com.mibefen.sdk.engine.adformat.AdDataType
import org.json.JSONObject
import p.haeg.adnetwork.AdJsonParser
import p.haeg.adnetwork.ChartboostPlayer
import p.haeg.adnetwork.CreativeType
import p.haeg.adnetwork.MetaDataExtractor
import java.lang.ref.WeakReference

/**
 * Reads the JSON of a Chartboost full-screen ad that renders from data: found in the ad where the Chartboost config
 * says ([ChartboostPlayer.jsonConfig]), with its creative id ("ct"). None found leaves the type unknown (the ad
 * renders from markup).
 */
class ChartboostDataParser(private val config: ChartboostPlayer) : MetaDataExtractor<Any>() {

    private var adJson: JSONObject? = null

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        val jsonConfig = config.jsonConfig
        adJson = AdJsonParser.extractJson(AdObjectType.CHARTBOOST_FULL_SCREEN_AD, adView.get(), jsonConfig.me, jsonConfig.keys, jsonConfig.md)
    }

    override fun clear() {
        adJson = null
    }

    override fun getDataType(): AdDataType = if (adJson != null) AdDataType.JSON else AdDataType.UNKNOWN

    override fun getCreativeType(): CreativeType = if (adJson != null) CreativeType.NORMAL else CreativeType.UNKNOWN

    override fun getCreativeId(): String = adJson?.optString("ct") ?: ""

    override fun getData(): JSONObject? = adJson
}
