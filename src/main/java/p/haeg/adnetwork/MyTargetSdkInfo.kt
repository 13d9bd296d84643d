/*
 * Reports the myTarget SDK version from MyTargetVersion.VERSION through reflection, and checks
 * availability by class name.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.my.target.common.MyTargetVersion

class MyTargetSdkInfo : AdSdkInfo() {
    override val adSdk = AdSdk.MYTARGET

    override fun getSdkVersion(): String = AdNetworkRegistry.getVersionFromField(MyTargetVersion::class.java, "VERSION")

    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.my.target.common.MyTargetVersion")
}
