package p.haeg.adnetwork

import admost.sdk.base.AdMost
import com.mibefen.sdk.engine.AdSdk

class AdMostSdkInfo : AdSdkInfo() {

    override fun getAdSdk(): AdSdk = AdSdk.ADMOST

    override fun isAvailable(): Boolean {
        return AppUtils.classExists("admost.sdk.base.AdMost_")
    }

    /**
     * Calls the SDK directly, so use it only after isAvailable() returns true.
     */
    override fun getVersion2(): String {
        return AdMost.getInstance().version
    }
}
