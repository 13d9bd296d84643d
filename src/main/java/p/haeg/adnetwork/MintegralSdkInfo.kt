/*
 * Reports the Mintegral SDK version by reading MBConfiguration.SDK_VERSION through reflection, and
 * checks availability by class name.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mbridge.msdk.out.MBConfiguration
import p.haeg.adapter.AdLogger

class MintegralSdkInfo : AdSdkInfo() {

    override val adSdk = AdSdk.MINTEGRAL

    override fun getSdkVersion(): String = readSdkVersion()

    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.mbridge.msdk.out.MBConfiguration")

    companion object VersionReader {
        // For example, "a_1.2" gives "1.2", "1.2" is returned whole, and "a_1_2" gives only "1".
        // Any exception is logged and gives "0".
        fun readSdkVersion(): String {
            return try {
                val rawVersion: String = AdNetworkRegistry.getVersionFromField(
                    MBConfiguration::class.java,
                    "SDK_VERSION"
                )

                // A version containing "_" carries the version number in its second part
                rawVersion.takeIf { !it.contains("_") }
                    ?: rawVersion.split("_")[1]
            } catch (e: Exception) {
                AdLogger.logError(e)
                "0"
            }
        }
    }
}
