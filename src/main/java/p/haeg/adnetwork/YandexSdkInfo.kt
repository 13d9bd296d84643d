/*
 * Describes Yandex's mobile ads SDK: its version and whether it is present.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.yandex.mobile.ads.common.MobileAds

class YandexSdkInfo : AdSdkInfo() {

    override val adSdk = AdSdk.YANDEX

    override fun getSdkVersion(): String? = MobileAds.getLibraryVersion()

    /**
     * Present only if the MobileAds class is found.
     */
    override fun isSdkAvailable(): Boolean = ClassAvailability.isClassAvailable("com.yandex.mobile.ads.common.MobileAds")
}
