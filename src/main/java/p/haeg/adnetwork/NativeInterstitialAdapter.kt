package p.haeg.adnetwork

import org.json.JSONObject

/**
 * Vungle's interstitial whose meta-data holds the ad's data (AdNetworkFactory's choice): as the web one, and the ad's
 * JSON is read from that data when it loads.
 */
class NativeInterstitialAdapter(adNetworkParams: MediationAdSession) : WebInterstitialAdapter(adNetworkParams) {

    init {
        isJsonData = true
    }

    override fun extractAdJson(data: Any): JSONObject? = (adUnit as? AdWrapper)?.adDelegate?.data as? JSONObject
}
