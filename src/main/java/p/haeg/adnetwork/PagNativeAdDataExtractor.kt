package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Reads a Pangle native ad where Pangle's native config (the registry's PANGLE / NATIVE entry, the "native" section of
 * the SDK config) says: its JSON ("data") and its creative id (the first key of "crid" in the JSON found there). With
 * no such config nothing is read.
 */
class PagNativeAdDataExtractor : AdDataExtractor<Any>() {
    private var json: JSONObject? = null
    private var creativeId = ""

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        val config = AdSdkRegistry.getInstance().getConfig(AdSdk.PANGLE, AdFormat.NATIVE) as? PangleAdConfig ?: return
        val ad = adView.get()
        json = AdJsonParser.extractJson(null, ad, config.data.me, config.data.keys, config.data.md)
        creativeId = config.creativeId.keys.firstOrNull()?.let {
            AdJsonParser.extractJson(null, ad, config.creativeId.me, config.creativeId.keys, config.creativeId.md)?.optString(it)
        } ?: ""
    }

    override fun getData(): JSONObject? = json

    override fun getCreativeId(): String = creativeId

    override fun release() {
        json = null
        creativeId = ""
    }
}
