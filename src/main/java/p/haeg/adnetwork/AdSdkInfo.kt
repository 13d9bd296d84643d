package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk

/**
 * An ad network the SDK knows: which AdSdk it is, whether the app holds the network's SDK and the version read from
 * that SDK. AdNetworkRegistry registers it when the SDK is present and the config enables the network.
 */
abstract class AdSdkInfo {

    abstract val adSdk: AdSdk

    /** Checked by class name, so it runs without the network's SDK. */
    abstract fun isSdkAvailable(): Boolean

    /** Read from the network's SDK, so only called once isSdkAvailable() is true. */
    abstract fun getSdkVersion(): String?

    private var sdkVersionRead: String? = null

    /** The SDK's version, read once; "0.0.0" when the SDK gives none. */
    fun version(): String = sdkVersionRead ?: (getSdkVersion() ?: "0.0.0").also { sdkVersionRead = it }

    fun shouldRegister(): Boolean = isSdkAvailable() && AdNetworkRegistry.isAdNetworkEnabled(adSdk)

    /** The SDK versions the config supports for this network, comma separated; empty when it names none. */
    fun supportedVersions(): String {
        val versions = AdNetworkRegistry.getSupportedVersions(adSdk) ?: return ""
        return (0 until versions.length()).joinToString(", ") { versions.optString(it) }
    }

    /** A mismatch when the config names supported versions and the SDK's is not one of them. */
    fun adapterStatus(): AdapterStatus {
        val versions = AdNetworkRegistry.getSupportedVersions(adSdk) ?: return AdapterStatus.COMPLETE
        return if ((0 until versions.length()).any { versions.optString(it) == version() }) {
            AdapterStatus.COMPLETE
        } else {
            AdapterStatus.VERSION_MISMATCH
        }
    }
}
