/*
 * Registers the SDK only when its main class is on the classpath and reads the version from that
 * SDK.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import sg.bigo.ads.BigoAdSdk

class BigoAdapter() : AdSdkInfo() {
    override val adSdk: AdSdk = AdSdk.BIGO_ADS

    override fun isSdkAvailable(): Boolean {
        return ClassAvailability.isClassAvailable(
            "sg.bigo.ads.BigoAdSdk"
        )
    }

    override fun getSdkVersion(): String {
        return BigoAdSdk.getSDKVersionName()
    }
}
