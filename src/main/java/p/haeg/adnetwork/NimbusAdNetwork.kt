/*
 * Describes this ad SDK for the registry: it is available when its BuildConfig class loads, and
 * its version comes from that class's VERSION_NAME field.
 */
package p.haeg.adnetwork

import com.adsbynimbus.core.BuildConfig
import com.mibefen.sdk.engine.AdSdk

class NimbusAdNetwork : AdSdkInfo() {
    override val adSdk: AdSdk = AdSdk.NIMBUS

    override fun getSdkVersion(): String =
        AdNetworkRegistry.getVersionFromField(BuildConfig::class.java, "VERSION_NAME")

    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.adsbynimbus.core.BuildConfig")
}
