/*
 * Describes the Unity Ads SDK: it is available when its BuildConfig class is present, and its
 * version is read from that class's VERSION_NAME field.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.unity3d.ads.BuildConfig
import p.haeg.adnetwork.AdNetworkRegistry
import p.haeg.adnetwork.AdSdkInfo
import p.haeg.adnetwork.ClassAvailability

class UnityAdapter : AdSdkInfo() {

    override val adSdk: AdSdk = AdSdk.UNITY

    override fun getSdkVersion(): String? {
        return AdNetworkRegistry.getVersionFromField(BuildConfig::class.java, "VERSION_NAME")
    }

    override fun isSdkAvailable(): Boolean {
        return ClassAvailability.isClassAvailable("com.unity3d.ads.BuildConfig")
    }

}
