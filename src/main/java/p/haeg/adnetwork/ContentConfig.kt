package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject
import p.haeg.adapter.AdNetworkConfig2

/**
 * A network's per-format config where its ad content is read: the string data ("data"), the structured data
 * ("in_data"), the web view ("wv") and the key that marks HTML in a native ad's media ("html").
 */
open class ContentConfig(obj: JSONObject?, adFormat: String) : AdNetworkConfig2(obj, adFormat) {
    val webViewData: RefGenericConfigAdNetworksDetails
        get() = genericWebView

    fun getData(): RefStringConfigAdNetworksDetails = stringData

    fun getInternalData(): RefStringConfigAdNetworksDetails = stringInternalData

    fun getHtmlKeyDetails(): RefStringConfigAdNetworksDetails = RefStringConfigAdNetworksDetails(config?.optJSONObject("html"))
}
