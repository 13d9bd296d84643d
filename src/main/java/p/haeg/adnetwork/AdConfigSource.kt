package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * A network's per-format block of the SDK's config for ads whose content comes in a bid response (YANDEX/REWARDED in
 * AdSdkRegistry): where the response lies in the network's ad (`data`: its field key and depth), where the ad lies in
 * the response (`bid`) and where its content lies in the ad (`content`), as [AdDataParser] walks them.
 */
class AdConfigSource(obj: JSONObject?, adFormat: String) : BaseAdConfig(obj, adFormat) {
    /** The format's block; null when the config names none. */
    val adConfig: JSONObject? = obj?.optJSONObject(adFormat)
    val data = RefGenericConfigAdNetworksDetails(adConfig?.optJSONObject("data"))

    fun bidConfig() = Path(adConfig?.optJSONObject("bid"))

    fun contentConfig() = Path(adConfig?.optJSONObject("content"))

    /** A step of the walk: the object's key (`reg`), its array (`key`) and index (`ml`), the entries (`raw`). */
    class Path(json: JSONObject?) {
        val reg: String? = json?.optString("reg", null)
        val key: String? = json?.optString("key", null)
        val ml: String? = json?.optString("ml", null)
        val rawCidRawData: String? = json?.optString("raw", null)
    }
}
