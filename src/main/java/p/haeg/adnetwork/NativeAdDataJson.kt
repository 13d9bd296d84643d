/*
 * Extracts metadata from a native ad delivered as a JSON string. load parses the string, reads the
 * creative id from "crid", and moves the nested "adm" markup into "ah_meta_data" as parsed JSON.
 * It then marks the creative as video when that markup has a non-blank vasttag. getData returns
 * the parsed object until clearData drops it, while the creative type and id survive clearData.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference
import org.json.JSONObject

class NativeAdDataJson : MetaDataExtractor<Any>() {
    private var admString: String? = null
    private var adData: JSONObject? = null
    private var creativeType = CreativeType.UNKNOWN
    private var creativeId = ""

    override fun destroy() {
    }

    override fun getAdDataType(): AdDataType {
        return AdDataType.JSON
    }

    override fun getCreativeType(): CreativeType {
        return creativeType
    }

    override fun getCreativeId(): String? {
        return creativeId
    }

    override fun getFormat(): AdCallback {
        return AdCallback.NATIVE_AD
    }

    override fun clearData() {
        admString = null
        adData = null
    }

    /**
     * A referent that is not a String is ignored. A non-JSON string that decodes to null leaves
     * adData as it was, which is null on a first load.
     */
    override fun load(adView: WeakReference<Any>) {
        adView.get()?.let {
            val data = it as? String
            data?.let {
                JsonUtils.runSafely {
                    // Plain JSON is parsed directly, anything else is decoded first
                    if (data.startsWith("{")) {
                        adData = JSONObject(data)
                    } else {
                        AppUtils.decodeAndGunzip(data)?.let {
                            adData = JSONObject(it)
                        }
                    }
                    // A missing "crid" gives the empty string.
                    creativeId = adData?.findValue("crid") as String? ?: ""
                    detectVideo(detectVideoPayload())
                }
            }
        }
    }

    /**
     * Takes the "adm" string from the object that holds that key, parses it, removes the raw
     * string and stores the parsed result under "ah_meta_data". When no such object exists, null
     * is put, which in org.json removes the key.
     */
    private fun detectVideoPayload(): JSONObject? {
        val admJsonObject = adData?.findJsonObject("adm")
        val admValue = admJsonObject?.optString("adm")
        val ahVideoPayload = if (admValue != null) JSONObject(admValue) else null
        admJsonObject?.remove("adm")
        adData?.put("ah_meta_data", ahVideoPayload)
        return ahVideoPayload
    }

    override fun getData(): JSONObject? {
        return adData
    }

    /**
     * Only ever sets VIDEO and never resets it, so a video type from an earlier load stays.
     */
    fun detectVideo(admData: JSONObject?) {
        admData?.let {
            val videoData = it.findValue("video") as JSONObject?
            videoData?.optString("vasttag")?.let { vastTag ->
                if (!vastTag.isBlank()) {
                    creativeType = CreativeType.VIDEO
                }
            }
        }
    }
}
