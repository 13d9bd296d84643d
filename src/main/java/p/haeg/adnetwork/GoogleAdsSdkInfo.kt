/*
 * Describes the GAM SDK: its version comes from AdMobAdNetwork, and it counts as available when
 * the MobileAds class is loadable.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

class GoogleAdsSdkInfo : AdSdkInfo() {
    override val adSdk = AdSdk.GAM

    override fun getSdkVersion(): String {
        return AdMobAdNetwork.getVersion()
    }

    override fun isSdkAvailable(): Boolean {
        return ClassAvailability.isClassAvailable("com.google.android.gms.ads.MobileAds")
    }
}
