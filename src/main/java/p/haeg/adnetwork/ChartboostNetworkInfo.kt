package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.chartboost.sdk.Chartboost

/**
 * Provides Chartboost SDK information including version and availability.
 */
class ChartboostNetworkInfo : AdSdkInfo() {
    override val adSdk: AdSdk = AdSdk.CHARTBOOST
    override val sdkVersion: String
        get() = Chartboost.getSDKVersion()
    override val isAvailable: Boolean
        get() = ClassAvailability.isClassPresent("com.chartboost.sdk.Chartboost")
}
