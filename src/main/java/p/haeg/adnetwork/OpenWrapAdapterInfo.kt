/*
 * Reports the OpenWrap SDK as OPEN_WRAP_DFP, with its version read from OpenWrapSDK and its
 * availability found by a class-name check.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.pubmatic.sdk.common.OpenWrapSDK

class OpenWrapAdapterInfo : AdSdkInfo() {

    override val adSdk: AdSdk = AdSdk.OPEN_WRAP_DFP

    override fun getSdkVersion(): String = OpenWrapSDK.getVersion()

    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.pubmatic.sdk.common.OpenWrapSDK")
}
