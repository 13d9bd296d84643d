/*
 * Reads the mediator's bid response as JSON and stores the first ad of the first ad set on the
 * session. When that ad exists, the session is flagged as destroyed.
 */
package p.haeg.adnetwork

import org.json.JSONObject
import p.haeg.adapter.AdLogger

/**
 * Parses the ad's response to extract the first "ad" object from "adSets".
 */
object AdSetParser {

    fun parseAdSets(adNetworkParams: MediationAdSession) {
        try {
            val max = adNetworkParams.ad
            val adHtml: String = MaxAdUtils.getBidResponse(max) ?: ""
            // Any parse failure is caught below and logged, so payload and destroyed stay as they
            // were.
            val root = JSONObject(adHtml)
            val adsets = root.optJSONArray("adSets")?.optJSONObject(0)
            val ad = adsets?.optJSONArray("ads")?.optJSONObject(0)
            // Payload is overwritten even when no ad is found, which leaves it null.
            adNetworkParams.payload = ad
            if (adNetworkParams.payload != null) {
                adNetworkParams.destroyed = true
            }
        } catch (e: Exception) {
            AdLogger.logException(e)
        }
    }
}
