package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

internal class AdColonyAdapter : AdSdkInfo() {

    override val adSdk: AdSdk = AdSdk.ADCOLONY

    override val version: String
        get() = "4.8.0"

    /**
     * True only when the AdColony SDK class can be found.
     */
    override val isAvailable: Boolean
        get() = AppUtils.classExists("com.adcolony.sdk.AdColony")
}
