package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd

class PangleBannerHandler(private val adNetworkParams: AdNetworkParams) : AdLoaderBase() {
    override fun createAdapter(): PangleBannerAdapter2 = PangleBannerAdapter2(getParams())

    override fun getAdSdkObject(): Nothing? = null

    override fun getParams(): AdNetworkParams = adNetworkParams

    override fun getAdObject(): Any? =
        when (getParams().getMediatorExtraData().getAdSdk()) {
            // AdMob and GAM use the Google details, MAX its own details; other mediators get the
            // raw ad.
            AdSdk.ADMOB, AdSdk.GAM -> loadPangleForAdMob()
            AdSdk.MAX -> loadPangleForMax()
            else -> getParams().getAd()
        }

    fun loadPangleForAdMob(): Any? =
        if (AppUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) {
            ObjectFactory.create(
                PAGBannerAd::class.java,
                getParams().getAd(),
                getPangleConfig().googleObject.md
            )
        } else {
            null
        }

    fun loadPangleForMax(): Any? =
        if (AppUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) {
            ObjectFactory.create(
                PAGBannerAd::class.java,
                getParams().getAd(),
                getPangleConfig().maxObject.md
            )
        } else {
            null
        }

    /**
     * Requires a BannerConfig2 registered for Pangle banners, or the cast throws.
     */
    fun getPangleConfig(): BannerConfig2 =
        AdSdkRegistry.getInstance().getConfig(AdSdk.PANGLE, AdFormat.BANNER) as BannerConfig2
}
