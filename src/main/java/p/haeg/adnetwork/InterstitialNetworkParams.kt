package p.haeg.adnetwork

import org.json.JSONObject

class InterstitialNetworkParams : AdMobConfig {

    /**
     * Reads the "interstitial" section of the given AdMob config object.
     */
    constructor(adMobObj: JSONObject) : super(adMobObj, "interstitial")

    /** Where InMobi's InMobiInterstitial lies in a mediator's ad ("obj", as the other networks' configs name it). */
    val adNetworksDetails = com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails(jsonObject.optJSONObject("obj"))
}
