/*
 * Reports the XMEDIATOR SDK as present when its BuildConfig class can be loaded, and returns a
 * fixed version string.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

internal class XMediatorSdkInfo : AdSdkInfo() {
    override val adSdk: AdSdk = AdSdk.XMEDIATOR
    override fun getSdkVersion(): String = "1.3.0"
    override fun isSdkAvailable(): Boolean =
        ClassAvailability.isClassAvailable("com.etermax.xmediator.core.BuildConfig")
}
