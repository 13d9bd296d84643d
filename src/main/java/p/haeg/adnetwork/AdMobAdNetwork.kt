/*
 * Tells the SDK registry about AdMob: its enum key, its version, and whether MobileAds is
 * loadable, checked by class name so the app runs without the AdMob library.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.google.android.gms.ads.MobileAds

internal class AdMobAdNetwork : AdSdkInfo() {
    private val sdk = AdSdk.ADMOB
    override val adSdk: AdSdk get() {
        return sdk
    }

    override fun getSdkVersion(): String {
        return VersionProvider.getVersion()
    }

    override fun isSdkAvailable(): Boolean {
        return ClassAvailability.isClassAvailable("com.google.android.gms.ads.MobileAds")
    }

    companion object VersionProvider {
        fun getVersion(): String {
            // Without VersionInfo on the classpath the version falls back to a fixed string.
            return if(ClassAvailability.isClassAvailable("com.google.android.gms.ads.VersionInfo")) {
                MobileAds.getVersion().toString()
            } else {
                "23.6.0"
            }
        }
    }
}
