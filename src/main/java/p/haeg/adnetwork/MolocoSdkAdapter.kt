/*
 * Reports the Moloco SDK: it counts as available when its BuildConfig class loads, and its version
 * is read from that class's SDK_VERSION_NAME field.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.moloco.sdk.BuildConfig

class MolocoSdkAdapter : AdSdkInfo() {
    override val adSdk: AdSdk = AdSdk.MOLOCO

    override fun getSdkVersion(): String {
        return AdNetworkRegistry.getVersionFromField(BuildConfig::class.java, "SDK_VERSION_NAME")
    }

    override fun isSdkAvailable(): Boolean {
        return ClassAvailability.isClassAvailable("com.moloco.sdk.BuildConfig")
    }
}
