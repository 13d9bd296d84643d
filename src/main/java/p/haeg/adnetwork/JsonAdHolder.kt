package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * Reads the JSON of a Meta Audience Network ad that renders from data (a native banner, an interstitial), as its
 * banner twin FacebookBannerMetaDataExtractor reads a banner's: found in the ad object where the network's config for the
 * format says (none registered: nothing is read), with its creative id ("ct").
 */
open class JsonAdHolder(
    private val mediationSdk: AdSdk,
    private val adFormat: AdFormat,
    private val objectType: AdObjectType
) : AdDataExtractor<Any>() {

    private var adJson: JSONObject? = null

    /** Where the network's config of the format says the JSON lies (Meta's; Chartboost's parser names its own). */
    protected open fun jsonConfig(): RefJsonConfigAdNetworksDetails? =
        when (val config = AdSdkRegistry.getInstance().getConfig(AdSdk.FACEBOOK, adFormat)) {
            is FacebookBannerConfig -> config.jsonConfig
            is FacebookInterstitialConfig -> config.jsonConfig
            else -> null
        }

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        val jsonConfig = jsonConfig() ?: return
        adJson = AdJsonParser.extractJson(
            objectType,
            adView.get(),
            jsonConfig.me,
            jsonConfig.keys,
            jsonConfig.getActualMd(mediationSdk, adFormat)
        )
    }

    override fun clear() {
        adJson = null
    }

    override fun getDataType(): AdDataType = if (adJson != null) AdDataType.JSON else AdDataType.UNKNOWN

    override fun getCreativeType(): CreativeType = if (adJson != null) CreativeType.NORMAL else CreativeType.UNKNOWN

    override fun getCreativeId(): String = adJson?.optString("ct") ?: ""

    override fun getData(): JSONObject? = adJson
}
