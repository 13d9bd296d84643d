package p.haeg.adnetwork

import com.adsbynimbus.core.BuildConfig
import com.mibefen.sdk.engine.AdSdk

class NimbusAdNetwork : AdSdkInfo() {
    override fun getSdk(): AdSdk = AdSdk.NIMBUS

    /**
     * Read reflectively so the value is not the constant inlined at compile time.
     */
    override fun getSdkVersion(): String =
        StaticFieldReader.getStaticObjectField(BuildConfig::class.java, "VERSION_NAME")

    override fun isSdkPresent(): Boolean = ClassAvailability.classExists("com.adsbynimbus.core.BuildConfig")
}
