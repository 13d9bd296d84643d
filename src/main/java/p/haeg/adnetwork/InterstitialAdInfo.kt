/*
 * Passes a JSON object to AdFormatInfo together with the fixed format label "interstitial".
 */
package p.haeg.adnetwork

import org.json.JSONObject

class InterstitialAdInfo(jsonObject: JSONObject) : AdFormatInfo(jsonObject, "interstitial") {
}
