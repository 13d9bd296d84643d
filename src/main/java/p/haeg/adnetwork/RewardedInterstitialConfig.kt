/*
 * Parses the "rewardedinterstitial" block of a network's JSON config into detail objects. init
 * selects that block when present, then runs parseConfig. parseConfig is final and always runs in
 * this order: base parsing, then tag, obj, ad poller and ExoPlayer poller details. Each step reads
 * one key from configObject.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

open class RewardedInterstitialConfig(adMobObj: JSONObject?, reflectionId: AdObjectType) :
    AdNetworkConfigBase(reflectionId, adMobObj, "rewardedinterstitial") {

    lateinit var exoplayerDynamicPoller: RefDynamicPollerConfigAdNetworksDetails
        private set
    /**
     * Stays null when fromJSONObject returns null, because unlike exoplayerDynamicPoller it has no
     * default fallback.
     */
    var adDynamicPoller: RefDynamicPollerConfigAdNetworksDetails? = null
        private set
    var objDetails: RefGenericConfigAdNetworksDetails? = null
        private set

    init {
        // Without the block, configObject keeps whatever the base constructor set.
        if (adMobObj != null && adMobObj.has("rewardedinterstitial")) {
            configObject = adMobObj.optJSONObject("rewardedinterstitial")
        }
        parseConfig()
    }

    /**
     * Final, so subclasses cannot change the parsing order. It runs from this class's init, before
     * any subclass initializers.
     */
    final override fun parseConfig() {
        super.parseConfig()
        parseTagDetails()
        parseObjDetails()
        parseAdDynamicPoller()
        parseExoplayerDynamicPoller()
    }

    fun parseAdDynamicPoller() {
        // optJSONObject gives null for a missing or non-object "adpc", and that null is passed on
        // to fromJSONObject.
        val config = configObject.optJSONObject("adpc")
        adDynamicPoller = RefDynamicPollerConfigAdNetworksDetails.fromJSONObject(config)
    }

    fun parseExoplayerDynamicPoller() {
        val config = configObject.optJSONObject("epdpc")
        // lateinit: reading exoplayerDynamicPoller before parseConfig has run throws
        // UninitializedPropertyAccessException. A missing block gives the details' defaults.
        exoplayerDynamicPoller = RefDynamicPollerConfigAdNetworksDetails.fromJSONObject(config)
            ?: RefDynamicPollerConfigAdNetworksDetails()
    }

    fun parseObjDetails() {
        // A missing "obj" passes null into the constructor, and a details object is still created.
        objDetails = RefGenericConfigAdNetworksDetails(configObject.optJSONObject("obj"))
    }

    fun parseTagDetails() {
        // Fills the inherited jsonDetails from the "tag" entry, which may be null.
        jsonDetails = RefJsonConfigAdNetworksDetails(configObject.optJSONObject("tag"))
    }
}
