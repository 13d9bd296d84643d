/*
 * Extends the base format config so that each load also reads the nested "m_obj" JSON into
 * adMobDetails.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails

import org.json.JSONObject

open class AdMobConfig : BaseFormatConfig, AdDimensionsSource {
    var adMobDetails: RefGenericConfigAdNetworksDetails? = null
        private set

    constructor(adMobObj: JSONObject?, format: String) : super(adMobObj, format)

    override fun load() {
        super.load()
        loadAdMobDetails()
    }

    fun loadAdMobDetails() {
        // A missing "m_obj" still builds details, from null, instead of leaving adMobDetails null.
        adMobDetails = RefGenericConfigAdNetworksDetails(
            jsonObject.optJSONObject("m_obj")
        )
    }
}
