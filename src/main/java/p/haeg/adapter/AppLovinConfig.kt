package p.haeg.adapter

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/** The SDK config's AppLovin banner block; its "obj" section says how deep the AppLovinAdView lies in a MAX banner. */
class AppLovinConfig(obj: JSONObject?) : AdNetworkConfig2(obj, "banner") {
    val bannerDetails: RefGenericConfigAdNetworksDetails
        get() = genericObj
}
