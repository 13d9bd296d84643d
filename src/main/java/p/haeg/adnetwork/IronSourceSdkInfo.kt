/*
 * Describes the IronSource network to the SDK: its AdSdk key, the version IronSourceUtils reports,
 * and whether that class can be found by name.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.ironsource.mediationsdk.utils.IronSourceUtils

class IronSourceSdkInfo : AdSdkInfo() {

    override val adSdk = AdSdk.IRONSOURCE

    override fun getSdkVersion(): String? = IronSourceUtils.getSDKVersion()

    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.ironsource.mediationsdk.utils.IronSourceUtils")
}
