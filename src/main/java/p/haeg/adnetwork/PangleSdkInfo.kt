/*
 * Describes Pangle's SDK: whether its PAGSdk class is in the app, and the version PAGSdk reports.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

class PangleSdkInfo : AdSdkInfo() {

    override val adSdk = AdSdk.PANGLE

    override fun getSdkVersion(): String? = PAGSdk.getSDKVersion()

    /**
     * Checks for the class by its name rather than calling into PAGSdk.
     */
    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.bytedance.sdk.openadsdk.api.init.PAGSdk")
}
