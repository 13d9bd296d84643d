/*
 * Builds the request that sends UAN events: each event is serialized into a notMonitoredAds array
 * next to the previously stored pimp, and the current pimp is then attached.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.features.uan.UANData

import org.json.JSONArray
import org.json.JSONObject

class UanEventRequest<T>(
    private val uanEvents: List<UANData>
) : BaseLtvRequest<T>() {

    override fun getUrl(): String {
        val config = AdSdkManager.settings()
        return "https:" +
                config.getString("apiUrl", "//gw.adsdk.example/api/") +
                config.getString("sdkUanEndpoint", "v1/sdkuan")
    }

    override fun buildRequest(): ApiRequest {

        val uansValue = JSONArray()

        for (uanEvent in uanEvents) {
            uansValue.put(uanEvent.serialize())
        }

        val pimp = AdIdProvider.getUuid()
        val prevPimp = ConfigResolver.getInstance().getString("prev_pimp", null)

        val jsonData = JSONObject()
        jsonData.put("prevPimp", prevPimp)
        jsonData.put("notMonitoredAds", uansValue)

        val request: ApiRequest = ExtractorParams(null as String?, null as AdSdk?).createRequest(
            isGzip = false,
            release = false,
            encryptData = false,
            format = "json",
            requestData = jsonData
        )

        request.put("pimp", pimp)
        // Saved only after the request is built, so this request carries the old value as prevPimp
        // and the next request sees this pimp.
        ConfigResolver.getInstance().putString("prev_pimp", pimp.toString())

        return request
    }
}
