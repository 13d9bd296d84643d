/*
 * Describes Vungle's SDK: its version and whether it is present.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.vungle.ads.VungleAds

class VungleSdkInfo : AdSdkInfo() {

    override val adSdk = AdSdk.VUNGLE

    override fun getSdkVersion(): String? = VungleAds.getSdkVersion()

    /**
     * Present only if the VungleAds class is found.
     */
    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.vungle.ads.VungleAds")
}
