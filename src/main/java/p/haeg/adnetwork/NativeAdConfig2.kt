/*
 * Reads a native ad network config. After the base parsing, it builds four landing-page detail
 * objects from named sub-objects of the config JSON. parseAll must run before any of the four
 * lateinit fields is read, or access throws UninitializedPropertyAccessException.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal class NativeAdConfig2(obj: JSONObject) : BaseNetworkConfig(obj, "native") {

    lateinit var landingPageByCallToAction: RefGenericConfigAdNetworksDetails
    lateinit var landingPageByDescription: RefGenericConfigAdNetworksDetails
    lateinit var alternativeLandingPage: RefGenericConfigAdNetworksDetails
    lateinit var landingPageData: RefGenericConfigAdNetworksDetails


    override fun parseAll() {
        super.parseAll()
        parseLandingPage()
        parseLandingPageByDescription()
        parseAlternativeLandingPage()
        parseLandingPageData()
    }

    fun parseLandingPageData() {
        // A missing key or a null config JSON still creates an object, built from a null
        // JSONObject.
        landingPageData =
            RefGenericConfigAdNetworksDetails(getConfigJson()?.optJSONObject("l_d"))

    }

    fun parseAlternativeLandingPage() {
        alternativeLandingPage =
            RefGenericConfigAdNetworksDetails(getConfigJson()?.optJSONObject("a_l_page"))
    }

    fun parseLandingPage() {
        landingPageByCallToAction =
            RefGenericConfigAdNetworksDetails(getConfigJson()?.optJSONObject("l_page"))
    }

    fun parseLandingPageByDescription() {
        landingPageByDescription =
            RefGenericConfigAdNetworksDetails(getConfigJson()?.optJSONObject("l_dpage"))
    }

}
