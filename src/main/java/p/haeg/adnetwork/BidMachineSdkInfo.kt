/*
 * Describes BidMachine's ad SDK: present when the BidMachine class name resolves, and its version
 * is then read from BidMachine.VERSION.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import io.bidmachine.BidMachine

class BidMachineSdkInfo : AdSdkInfo() {

    override val adSdk = AdSdk.BID_MACHINE

    override fun getSdkVersion(): String? = BidMachine.VERSION

    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("io.bidmachine.BidMachine")
}
