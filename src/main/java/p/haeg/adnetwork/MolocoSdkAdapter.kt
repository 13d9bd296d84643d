package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.moloco.sdk.BuildConfig

class MolocoSdkAdapter : AdSdkInfo() {
    override fun getAdSdk(): AdSdk = AdSdk.MOLOCO

    override fun getVersion(): String {
        return AdNetworkRegistry.getVersionFromField(BuildConfig::class.java, "SDK_VERSION_NAME")
    }

    /**
     * Availability depends only on the Moloco BuildConfig class being present.
     */
    override fun isAvailable(): Boolean {
        return AppUtils.classExists("com.moloco.sdk.BuildConfig")
    }
}
