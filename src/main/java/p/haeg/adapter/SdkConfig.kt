package p.haeg.adapter

import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.MibeFen
import p.haeg.adnetwork.InitializationState

/** The SDK's view of how the app started it: its configuration, debug setting and initialization state. */
object SdkConfig {

    @JvmStatic
    fun getConfiguration(): AHSdkConfiguration? = MibeFen.getConfiguration()

    @JvmStatic
    fun isDebugEnabled(): Boolean = MibeFen.getConfiguration()?.debugConfig?.isEnabled ?: false

    @JvmStatic
    fun getInitializationState(): InitializationState = when {
        MibeFen.isInitialized() -> InitializationState.InitializationSucceeded
        MibeFen.getConfiguration() != null -> InitializationState.InitializationFailed
        else -> InitializationState.NotInitialized
    }
}
