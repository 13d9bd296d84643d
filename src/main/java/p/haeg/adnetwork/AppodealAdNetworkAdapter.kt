package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

/**
 * AppodealAdNetworkAdapter
 *
 * This class serves as an adapter for the Appodeal ad network.
 * It extends AdSdkInfo and reports whether the Appodeal SDK is present.
 */
class AppodealAdNetworkAdapter : AdSdkInfo() {
    override val adSdk = AdSdk.APPODEAL

    override fun getSdkVersion() = "0"

    /**
     * Availability depends only on whether the Appodeal entry class can be found.
     */
    override fun isSdkAvailable() =
        ClassAvailability.isClassAvailable("com.appodeal.ads.Appodeal")
}
