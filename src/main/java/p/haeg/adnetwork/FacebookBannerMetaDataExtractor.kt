/*
 * Pulls the JSON behind a Facebook banner out of its ad view, using the banner config from the
 * registry. Creative id, request id and markup are then served from that JSON. clear drops only
 * the JSON, and reload re-reads the config.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class FacebookBannerMetaDataExtractor(private val mediationSdk: AdSdk) : MetaDataExtractor<Any>(){

    private var adManager: FacebookBannerConfig? = null
    private var adJson: JSONObject? = null

    init {
        loadManager()
    }

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        // Nothing is parsed while no config is loaded.
        adManager?.let {
            adJson = AdJsonParser.extractJson(
                AdObjectType.FACEBOOK_BANNER_JSON,
                adView.get(),
                it.jsonConfig.me,
                it.jsonConfig.keys,
                it.jsonConfig.getActualMd(mediationSdk, AdFormat.BANNER)
            )
        }
    }

    override fun clear() {
        adJson = null
    }

    fun reload() {
        loadManager()
    }

    override fun getDataType(): AdDataType {
        return AdDataType.MRAID
    }

    override fun getCreativeType(): CreativeType {
        return CreativeType.HTML
    }

    override fun getCreativeId(): String {
        // Empty when nothing has been parsed or the ct key is absent.
        return adJson?.optString("ct") ?: ""
    }

    fun getRequestId(): String? {
        // Null only before a parse; a missing key gives an empty string.
        return adJson?.optString("request_id")
    }

    override fun getHtmlContent(): String? {
        return adJson?.optString("markup")
    }

    override fun getData(): JSONObject? {
        return adJson
    }

    private fun loadManager() {
        // Throws when the registry entry is null or not a FacebookBannerConfig.
        adManager = AdSdkRegistry.getInstance().getConfig(
            AdSdk.FACEBOOK,
            AdFormat.BANNER
        ) as FacebookBannerConfig
    }
}
