package p.haeg.adnetwork

import org.json.JSONObject

/**
 * Binds the given JSON, which may be null, to the "interstitial" name. Behaviour lives in
 * BaseNetworkConfig.
 */
class InterstitialJsonAd(obj: JSONObject?) : BaseNetworkConfig(obj, "interstitial")
