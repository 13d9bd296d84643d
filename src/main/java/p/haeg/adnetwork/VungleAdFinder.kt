package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.vungle.ads.BaseAd

object VungleAdFinder {

    fun findBaseAd(ad: Any?, adFormat: AdFormat, reflectionId: AdObjectType): BaseAd? {
        return if (AppUtils.isClassAvailable("com.vungle.ads.BaseAd")) {
            ObjectFactory.create(
                reflectionId,
                BaseAd::class.java,
                ad,
                getAdConfig(adFormat)?.getData()?.md ?: 0
            )
        } else {
            null
        }
    }

    /**
     * This is null when nothing is registered for this format or the entry is not a
     * ContentConfig.
     */
    fun getAdConfig(format: AdFormat): ContentConfig? =
        AdSdkRegistry.getInstance().getConfig(AdSdk.VUNGLE, format) as? ContentConfig

}
