/*
 * Extends AdNetworkConfig4 with two sub-configs read from its JSON: mp_pol for the player poller
 * and lp_adap for the adapter. loadAllConfigs fills both after the base loading. Reading either
 * lateinit field before that throws.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class LevelPlayPollerConfig(
    obj: JSONObject?,
    adFormat: String?
) : AdNetworkConfig4(obj, adFormat) {
    lateinit var playerPoller: RefDynamicPollerConfigAdNetworksDetails
    lateinit var levelPlayAdapter: RefGenericConfigAdNetworksDetails

    override fun loadAllConfigs() {
        super.loadAllConfigs()
        loadPlayerPoller()
        loadLevelPlayConfig()
    }

    private fun loadLevelPlayConfig(){
        // Plain let, not ?.let. A missing JSON or key passes null to the constructor, and the
        // field is still assigned.
        levelPlayAdapter = getJson()?.optJSONObject("lp_adap").let {
            RefGenericConfigAdNetworksDetails(it)
        }
    }

    private fun loadPlayerPoller() {
        playerPoller =
            getJson()?.optJSONObject("mp_pol").let {
                RefDynamicPollerConfigAdNetworksDetails.fromJSONObject(it)
            }
    }
}
