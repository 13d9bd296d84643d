package p.haeg.adapter

import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.MibeFen

/** The SDK's view of how the app started it: its configuration and debug setting. */
object SdkConfig {

    @JvmStatic
    fun getConfiguration(): AHSdkConfiguration? = MibeFen.getConfiguration()

    @JvmStatic
    fun isDebugEnabled(): Boolean = MibeFen.getConfiguration()?.debugConfig?.isEnabled ?: false
}
