package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.unity3d.ads.BuildConfig

class UnityAdapter : AdNetworkStatus() {

    override fun getAdSdk(): AdSdk = AdSdk.UNITY

    override fun getSdkVersion(): String? {
        // The version is read reflectively from the VERSION_NAME static field.
        return AdNetworkRegistry.SdkRegistry.readStaticString(BuildConfig::class.java, "VERSION_NAME")
    }

    override fun isSdkPresent(): Boolean {
        // Presence is tested by class name, without loading the class.
        return AppUtils.isClassPresent("com.unity3d.ads.BuildConfig")
    }

}
