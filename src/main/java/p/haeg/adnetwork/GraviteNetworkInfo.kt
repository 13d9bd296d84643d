package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.intentsoftware.addapptr.AATKit

class GraviteNetworkInfo : AdSdkInfo() {

    override val adSdk = AdSdk.GRAVITE

    override val version: String?
        get() = AATKit.getVersion()

    /**
     * Check this first: calling AATKit.getVersion without the class present throws
     * NoClassDefFoundError.
     */
    override val isAvailable: Boolean
        get() = AppUtils.classExists("com.intentsoftware.addapptr.AATKit")
}
