/*
 * Reports the AppLovin SDK's identity and version, and checks whether the SDK is present by
 * looking up its class name.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.applovin.sdk.AppLovinSdk

internal class AppLovinAdapter : AdSdkInfo() {
    override val adSdk: AdSdk = AdSdk.APPLOVIN
    override fun getSdkVersion(): String = AppLovinCompanion.version()

    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.applovin.sdk.AppLovinSdk")

    companion object AppLovinCompanion {

        fun version(): String {
            return AppLovinSdk.VERSION
        }
    }
}
