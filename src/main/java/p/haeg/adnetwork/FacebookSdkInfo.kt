package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.facebook.ads.BuildConfig

class FacebookSdkInfo : AdSdkInfo() {

    override val sdk: AdSdk = AdSdk.FACEBOOK

    override fun getVersion(): String? {
        // The value is read by name at runtime. A compile-time constant would be inlined into this
        // class instead.
        return StaticFieldReader.getStringField(BuildConfig::class.java, "VERSION_NAME")
    }


    override fun isSdkAvailable(): Boolean {
        return AppUtils.isClassPresent("com.facebook.ads.BuildConfig")
    }
}
