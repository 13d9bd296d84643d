package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

/**
 * AppodealAdNetworkAdapter
 *
 * This class serves as an adapter for the Appodeal ad network.
 * It extends AdSdkInfo and reports whether the Appodeal SDK is present.
 */
class AppodealAdNetworkAdapter : AdSdkInfo() {
    override fun getAdSdk() = AdSdk.APPODEAL

    override fun getVersion() = "0"

    /**
     * Availability depends only on whether the Appodeal entry class can be found.
     */
    override fun isSdkAvailable() =
        AppUtils.classExists("com.appodeal.ads.Appodeal")
}
