package p.haeg.adnetwork

import org.json.JSONObject

class InterstitialNetworkParams : AdMobConfig {

    /**
     * Reads the "interstitial" section of the given AdMob config object.
     */
    constructor(adMobObj: JSONObject) : super(adMobObj, "interstitial")
}
