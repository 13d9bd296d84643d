/*
 * Reports Chartboost as the ad SDK, gives its version from the Chartboost SDK, and checks whether
 * that SDK's class is present at runtime.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.chartboost.sdk.Chartboost

/**
 * Provides Chartboost SDK information including version and availability.
 */
class ChartboostNetworkInfo : AdSdkInfo() {
    override val adSdk: AdSdk = AdSdk.CHARTBOOST
    override fun getSdkVersion(): String = Chartboost.getSDKVersion()
    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.chartboost.sdk.Chartboost")
}
