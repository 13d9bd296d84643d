package p.haeg.adapter

import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk
import java.util.concurrent.ConcurrentHashMap

/** The ad networks whose adapters registered with the SDK, each with its SDK version and adapter state. */
internal object SdkRegistry {
    private val adNetworks = ConcurrentHashMap<AdSdk, AdNetworkStatus>()

    fun getAdNetworks(): Map<AdSdk, AdNetworkStatus> = adNetworks

    interface AdNetworkStatus {
        fun sdkVersion(): String
        fun supportedVersionRange(): String
        fun adapterStatus(): AdapterStatus
    }
}
