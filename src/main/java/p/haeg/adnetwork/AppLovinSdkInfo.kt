/*
 * Describes the MAX SDK: its version comes from AppLovinAdapter.version(), and it counts as
 * available when the AppLovin SDK class can be loaded.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

class AppLovinSdkInfo : AdSdkInfo() {
    override val adSdk = AdSdk.MAX

    override fun getSdkVersion(): String {
        return AppLovinAdapter.version()
    }

    override fun isSdkAvailable(): Boolean {
        return ClassAvailability.isClassAvailable("com.applovin.sdk.AppLovinSdk")
    }
}
