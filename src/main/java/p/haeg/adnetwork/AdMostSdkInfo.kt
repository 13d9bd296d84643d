/*
 * Reports AdMost SDK details: availability through a class-name lookup, and the version read from
 * the AdMost singleton.
 */
package p.haeg.adnetwork

import admost.sdk.base.AdMost
import com.mibefen.sdk.engine.AdSdk

class AdMostSdkInfo : AdSdkInfo() {

    override val adSdk: AdSdk = AdSdk.ADMOST

    override fun isSdkAvailable(): Boolean {
        return ClassAvailability.isClassAvailable("admost.sdk.base.AdMost_")
    }

    override fun getSdkVersion(): String {
        return AdMost.getInstance().version
    }
}
