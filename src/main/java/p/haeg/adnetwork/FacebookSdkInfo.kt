/*
 * Reports the Facebook ads SDK: the version comes from the SDK's BuildConfig VERSION_NAME field,
 * and availability is a check that the class is present.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.facebook.ads.BuildConfig

class FacebookSdkInfo : AdSdkInfo() {

    override val adSdk: AdSdk = AdSdk.FACEBOOK

    override fun getSdkVersion(): String? {
        return AdNetworkRegistry.getVersionFromField(BuildConfig::class.java, "VERSION_NAME")
    }


    override fun isSdkAvailable(): Boolean {
        return ClassAvailability.isClassAvailable("com.facebook.ads.BuildConfig")
    }
}
