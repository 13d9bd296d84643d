package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.my.target.common.MyTargetVersion

class MyTargetSdkInfo : AdSdkInfo() {
    override val adSdk = AdSdk.MYTARGET

    /**
     * Unlike isSdkAvailable, this references MyTargetVersion directly, so the SDK must be present.
     */
    override val version: String
        get() = AdNetworkRegistry.getVersionFromField(MyTargetVersion::class.java, "VERSION")

    override val isSdkAvailable: Boolean
        get() = AppUtils.classExists("com.my.target.common.MyTargetVersion")
}
