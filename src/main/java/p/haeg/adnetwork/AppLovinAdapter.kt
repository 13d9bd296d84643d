package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.applovin.sdk.AppLovinSdk

internal class AppLovinAdapter : AdSdkInfo() {
    override val sdk: AdSdk = AdSdk.APPLOVIN
    override val version: String
        get() = version()

    /**
     * The check works by class name, so running it needs no AppLovin class to be loaded.
     */
    override val isSdkAvailable: Boolean
        get() = AppUtils.classExists("com.applovin.sdk.AppLovinSdk")

    companion object AppLovinCompanion {

        fun version(): String {
            return AppLovinSdk.VERSION
        }
    }
}
