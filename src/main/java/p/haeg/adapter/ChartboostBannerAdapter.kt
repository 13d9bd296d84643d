/*
 * Finds the Chartboost banner view inside a mediated ad object, choosing the search by mediator.
 * For AdMob it searches for a Banner, and if none is found it searches a nested data object and
 * then looks for a Banner inside that. For GAM it searches for a FrameLayout, and for any other
 * mediator it returns the ad object as is. Every search depth comes from ChartboostBannerConfig in
 * AdSdkRegistry.
 */
package p.haeg.adapter

import android.widget.FrameLayout
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.chartboost.sdk.ads.Banner

class ChartboostBannerAdapter(
    private val adNetworkParams: AdNetworkParams2
) : AdNetworkAdapter() {

    override fun params(): AdNetworkParams2 = adNetworkParams

    override fun createAdNetworkData(): AdNetworkData {
        return AdNetworkData(params())
    }

    /**
     * Provides no listener, so callers always receive null.
     */
    override fun listener(): Void? {
        return null
    }

    override fun adView(): Any? {
        return when (adNetworkParams.mediationParams().mediatorSdk()) {
            AdSdk.ADMOB -> getAdMobBanner()
            AdSdk.GAM -> getGamBanner()
            else -> adNetworkParams.adNetworkObject()
        }
    }

    /**
     * Returns null when the Chartboost Banner class cannot be loaded; otherwise it tries a direct
     * search first and then a two-step search through the intermediate data object, each step with
     * its own configured depth.
     */
    private fun getAdMobBanner(): Any? {
        if (AppUtils.isClassAvailable("com.chartboost.sdk.ads.Banner")) {
            val adObject = adNetworkParams.adNetworkObject()
            val bannerConfig = getBannerConfig()
            val chartboostAdView = AdObjectLocator.locate(
                Banner::class.java, adObject,
                bannerConfig.admobBannerDetails().getMd()
            ) as Banner?
            return chartboostAdView ?: AdObjectLocator.locate(
                Banner::class.java, AdObjectLocator.locate(
                    AdObjectType.CHARTBOOST_BANNER_ADMOB_DATA_OBJ,
                    g3.a_2::class.java, adNetworkParams.adNetworkObject(),
                    bannerConfig.admobDataObjectDetails().getMd()
                ),
                bannerConfig.dataObjectBannerDetails().getMd()
            )
        }
        return null
    }

    private fun getGamBanner(): Any? {
        return AdObjectLocator.locate(
            FrameLayout::class.java,
            adNetworkParams.adNetworkObject(),
            getBannerConfig().gamBannerDetails().getMd()
        )
    }

    /**
     * The cast throws if the registry returns null or a different config type.
     */
    private fun getBannerConfig(): ChartboostBannerConfig {
        return AdSdkRegistry.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.BANNER) as ChartboostBannerConfig
    }
}
