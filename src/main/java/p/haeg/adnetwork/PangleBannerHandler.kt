/*
 * Supplies the banner ad object for a mediation session. For AdMob, GAM and MAX it builds a
 * PAGBannerAd from the raw ad through ObjectFactory, using the md value from the matching section
 * of the registered Pangle banner config. Any other mediator gets the raw ad unchanged.
 */
package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd

internal class PangleBannerHandler(private val adNetworkParams: MediationAdSession) : AdLoaderBase() {
    override fun createAdapter(): PangleJsonBannerAdapter = PangleJsonBannerAdapter(getParams())

    override fun createParams(): Nothing? = null

    override fun getParams(): MediationAdSession = adNetworkParams

    /**
     * AdMob and GAM share the googleObject section of the config, while MAX uses maxObject.
     */
    override fun createAdObject(): Any? =
        when (getParams().mediatorExtraData.getAdSdk()) {
            AdSdk.ADMOB, AdSdk.GAM -> loadPangleForAdMob()
            AdSdk.MAX -> loadPangleForMax()
            else -> getParams().ad
        }

    /**
     * The class check runs before the config lookup. When Pangle is absent, the config is never
     * read and the caller gets null, not the raw ad.
     */
    fun loadPangleForAdMob(): Any? =
        if (AppUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) {
            ObjectFactory.create(
                PAGBannerAd::class.java,
                getParams().ad,
                getPangleConfig().googleObject.md
            )
        } else {
            null
        }

    /**
     * This mirrors loadPangleForAdMob and differs only in which config section supplies md.
     */
    fun loadPangleForMax(): Any? =
        if (AppUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) {
            ObjectFactory.create(
                PAGBannerAd::class.java,
                getParams().ad,
                getPangleConfig().maxObject.md
            )
        } else {
            null
        }

    /**
     * Requires a PangleAdConfig registered for Pangle banners, or the cast throws.
     */
    fun getPangleConfig(): PangleAdConfig =
        AdSdkRegistry.getInstance().getConfig(AdSdk.PANGLE, AdFormat.BANNER) as PangleAdConfig
}
