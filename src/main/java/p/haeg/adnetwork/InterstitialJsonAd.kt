package p.haeg.adnetwork

import org.json.JSONObject

/**
 * Binds the given JSON, which may be null, to the "interstitial" name. Behaviour lives in
 * BaseFormatConfig.
 */
class InterstitialJsonAd(obj: JSONObject?) : BaseFormatConfig(obj, "interstitial")
