package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/** An analysed ad's parameters as the features hear them (ON_PARAMS_READY): impression, creative, who served it. */
class AdDataPlaceholder(
    private val impressionId: Any?,
    val creativeId: String?,
    private val format: AdFormat,
    private val mediation: AdSdk,
    private val adNetwork: AdSdk,
    val extras: JSONObject? = null
) {
    fun getImpressionId(): Any? = impressionId

    fun getFormat(): AdFormat = format

    fun getMediation(): AdSdk = mediation

    fun getAdNetwork(): AdSdk = adNetwork
}
