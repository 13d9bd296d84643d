package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

class GoogleAdsSdkInfo : AdSdkInfo() {
    private val adSdk = AdSdk.GAM
    override fun getAdSdk(): AdSdk {
        return adSdk
    }

    override fun getSdkVersionName(): String {
        return AdMobAdNetwork.versionProvider.getVersionName()
    }

    override fun isSdkAvailable(): Boolean {
        // Availability depends only on the MobileAds class being found at runtime.
        return AppUtils.classExists("com.google.android.gms.ads.MobileAds")
    }
}
