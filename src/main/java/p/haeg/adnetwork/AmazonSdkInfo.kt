/*
 * Describes Amazon's ad SDK: present when the AdRegistration class name resolves, and its version
 * is then read from AdRegistration.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.amazon.device.ads.AdRegistration

class AmazonSdkInfo : AdSdkInfo() {

    override val adSdk = AdSdk.AMAZON

    override fun getSdkVersion(): String? = AdRegistration.getVersion()

    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.amazon.device.ads.AdRegistration")
}
