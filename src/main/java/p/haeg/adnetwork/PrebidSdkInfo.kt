/*
 * Reports the Prebid SDK to the registry. It counts as available when Prebid's BuildConfig class
 * can be found, and its version is read from that class's VERSION field.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import org.prebid.mobile.core.BuildConfig

class PrebidSdkInfo : AdSdkInfo() {

    @JvmField
    val sdkType = AdSdk.PREBID

    override val adSdk: AdSdk get() = sdkType

    override fun isSdkAvailable(): Boolean {
        return ClassAvailability.isClassAvailable("org.prebid.mobile.core.BuildConfig")
    }

    override fun getSdkVersion(): String = AdNetworkRegistry.getVersionFromField(
        BuildConfig::class.java,
        "VERSION"
    )
}
