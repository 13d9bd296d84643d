/*
 * Keeps the redirect data of the last parsed bid. parseRedirectData replaces it with the DSP id
 * and the tag found in the inner JSON's content, and clearRedirectData clears the tag before
 * dropping the data.
 */
package p.haeg.adnetwork

import android.util.Base64

import org.json.JSONException
import org.json.JSONObject

internal class ScarBiddingRedirectHandler {

    private var redirectData: ScarBiddingRedirectData? = null
    /**
     * Computed once per handler: the MarkupType values whose key contains admob and whose name
     * contains REDIRECTION.
     */
    private val redirectTypes: List<MarkupType> = MarkupType.values()
        .filter { it.key.contains("admob") && it.name.contains("REDIRECTION") }

    @Throws(JSONException::class)
    fun parseRedirectData(
        rawJson: JSONObject,
        innerJson: JSONObject,
        tagFinderFun: (JSONObject) -> String?,
    ) {
        redirectData = ScarBiddingRedirectData(
            adapterName = extractDspId(rawJson),
            rawTag = tagFinderFun(JSONObject(innerJson.optString("content")))
        )
    }

    fun clearRedirectData() {
        redirectData?.clearRawTag()
        redirectData = null
    }

    fun getRedirectData(): ScarBiddingRedirectData? = redirectData

    fun isRedirectType(unityContentType: MarkupType): Boolean =
        redirectTypes.contains(unityContentType)

    fun extractDspId(outerJson: JSONObject): String {
        return JsonUtils.safeCall {
            val hbMetaRaw = JsonUtils.optValue(outerJson, "hbMeta") as String? ?: return@safeCall null
            val decodedBytes = Base64.decode(hbMetaRaw, Base64.DEFAULT)
            val decoded = String(decodedBytes, Charsets.UTF_8)
            val hbMetaJson = JSONObject(decoded)

            val isHB = hbMetaJson.optBoolean("isHB")
            val dspid = hbMetaJson.optString("dspid")

            // The id is returned only when isHB is true and dspid is non-blank; otherwise, as when
            // hbMeta is absent, the result is an empty string.
            if (isHB && dspid.isNotBlank()) dspid else ""

        } ?: ""
    }
}
