package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class FacebookBannerAdapter2(private val mediationSdk: AdSdk) : MetaDataExtractor<Any>(){

    private var adManager: FacebookAdManager? = null
    private var adJson: JSONObject? = null

    init {
        // The manager is loaded at construction; reload fetches it again from the registry.
        loadManager()
    }

    override fun loadAd(adView: WeakReference<Any>) {
        // With no manager, adJson keeps its previous value.
        adManager?.let {
            adJson = AdJsonParser.extractJson(
                AdObjectType.FACEBOOK_BANNER_JSON,
                adView.get(),
                it.adConfig.me,
                it.adConfig.keys,
                it.adConfig.getActualMd(mediationSdk, AdFormat.BANNER)
            )
        }
    }

    override fun clearData() {
        adJson = null
    }

    override fun reload() {
        loadManager()
    }

    override fun getAdDataType(): AdDataType {
        return AdDataType.MRAID
    }

    override fun getFormat(): CreativeType {
        return CreativeType.HTML
    }

    override fun getAdCreativeId(): String {
        // optString returns an empty string for a missing key, so these getters give null only
        // when no JSON has been extracted.
        return adJson?.optString("ct") ?: ""
    }

    override fun getRequestId(): String? {
        return adJson?.optString("request_id")
    }

    override fun getMarkup(): String? {
        return adJson?.optString("markup")
    }

    override fun getData(): JSONObject? {
        return adJson
    }

    private fun loadManager() {
        // The non-null cast throws if the registry has no FACEBOOK banner config or returns
        // another type.
        adManager = AdSdkRegistry.getInstance().getConfig(
            AdSdk.FACEBOOK,
            AdFormat.BANNER
        ) as FacebookAdManager
    }
}
