/*
 * Describes the Fyber network to the SDK: its AdSdk key, the version InneractiveAdManager reports,
 * and whether that class can be found by name.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.fyber.inneractive.sdk.external.InneractiveAdManager

class DigitalTurbineSdkInfo : AdSdkInfo() {

    override val adSdk = AdSdk.FYBER

    override fun getSdkVersion(): String? = InneractiveAdManager.getVersion()

    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.fyber.inneractive.sdk.external.InneractiveAdManager")
}
