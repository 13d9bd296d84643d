/*
 * Names AdColony as the ad SDK and reports a fixed version string. It counts the SDK as available
 * when the AdColony class is present.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

internal class AdColonyAdapter : AdSdkInfo() {

    override val adSdk: AdSdk = AdSdk.ADCOLONY

    override fun getSdkVersion(): String = "4.8.0"

    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.adcolony.sdk.AdColony")
}
