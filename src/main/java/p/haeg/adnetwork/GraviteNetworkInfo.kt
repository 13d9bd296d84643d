/*
 * Reports the GRAVITE SDK as available when the AATKit class can be found, and reads its version
 * from AATKit.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.intentsoftware.addapptr.AATKit

class GraviteNetworkInfo : AdSdkInfo() {

    override val adSdk = AdSdk.GRAVITE

    override fun getSdkVersion(): String? = AATKit.getVersion()

    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.intentsoftware.addapptr.AATKit")
}
