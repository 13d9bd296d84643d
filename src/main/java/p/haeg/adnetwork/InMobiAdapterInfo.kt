/*
 * Describes the InMobi SDK: its AdSdk key, its version from InMobiSdk, and its presence, found by
 * looking up the class name at runtime.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.inmobi.sdk.InMobiSdk

internal class InMobiAdapterInfo : AdSdkInfo() {

    val inMobiSdk = AdSdk.INMOBI

    override val adSdk: AdSdk get() {
        return inMobiSdk
    }

    override fun getSdkVersion(): String? {
        return InMobiSdk.getVersion()
    }

    override fun isSdkAvailable(): Boolean {
        return ClassAvailability.isClassAvailable("com.inmobi.sdk.InMobiSdk")
    }
}
