package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

class AppLovinSdkInfo : AdSdkInfo() {
    private val adSdk = AdSdk.MAX
    override fun getAdSdk(): AdSdk {
        return adSdk
    }

    override fun getSdkVersionName(): String {
        return AppLovinAdapter.versionProvider.getVersionName()
    }

    override fun isSdkAvailable(): Boolean {
        // Availability depends only on the AppLovinSdk class being found at runtime.
        return AppUtils.classExists("com.applovin.sdk.AppLovinSdk")
    }
}
