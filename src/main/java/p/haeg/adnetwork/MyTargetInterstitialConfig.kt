package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class MyTargetInterstitialConfig(obj: JSONObject?) : AdConfig(obj, "interstitial"), VolumeTrackerConfig {

    /**
     * Both are read from the config when it is built; a missing poller block leaves webViewDynamicPoller null.
     */
    lateinit var webView: RefGenericConfigAdNetworksDetails
    var webViewDynamicPoller: RefDynamicPollerConfigAdNetworksDetails? = null

    init {
        // Both read sub-objects of the "interstitial" config, and a missing key passes null to the
        // parser.
        parseDynamicPollerConfig()
        parseWebViewConfig()
    }

    fun parseWebViewConfig() {
        webView = RefGenericConfigAdNetworksDetails(json?.optJSONObject("interstitial")?.optJSONObject("wv_obj"))
    }

    fun parseDynamicPollerConfig() {
        webViewDynamicPoller =
            RefDynamicPollerConfigAdNetworksDetails.fromJSONObject(json?.optJSONObject("interstitial")?.optJSONObject("wv_dpc"))
    }

    /** The interstitial's player (ExoPlayerVolumeTracker) is looked for as its web view is: with its poller and depth. */
    override val dynamicPollerConfig: RefDynamicPollerConfigAdNetworksDetails?
        get() = webViewDynamicPoller

    override val reflectionConfig: RefGenericConfigAdNetworksDetails
        get() = webView
}
