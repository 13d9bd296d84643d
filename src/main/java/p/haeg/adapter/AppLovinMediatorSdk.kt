/*
 * Reports AppLovin as this SDK, gives its version from the library constant, and counts it as
 * available only when its SDK class can be found at runtime.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.applovin.sdk.AppLovinSdk

class AppLovinMediatorSdk :
    AdNetworkStatus() {

    override fun getSdk(): AdSdk =
        AdSdk.APPLOVIN

    override fun getVersion(): String =
        getVersionString()

    override fun isAvailable(): Boolean =
        AppUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk")

    companion object {
        fun getVersionString(): String = AppLovinSdk.VERSION
    }

}
