/*
 * Supplies the ad object for a banner mediation session and picks the search by the mediator SDK
 * that served it. For AdMob it looks for a Chartboost Banner inside the session's ad. If that
 * fails, it builds an AdMobBannerDataHolder and searches that instead. For GAM it looks for a
 * FrameLayout. Any other SDK gets the session's ad unchanged. The search depths come from the
 * Chartboost banner config in AdSdkRegistry.
 */
package p.haeg.adnetwork

import android.widget.FrameLayout
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.chartboost.sdk.ads.Banner

class BannerAdDataProvider(private val adNetworkParams: MediationAdSession) : AdLoaderBase() {
    override fun getAdNetworkParams(): MediationAdSession = adNetworkParams

    override fun createBannerHandler(): BannerHandler {
        return BannerHandler(getAdNetworkParams())
    }

    override fun getNoAdObject(): Void? = null

    override fun getAdObject(): Any? = when (getAdNetworkParams().mediatorExtraData.getAdSdk()) {
        AdSdk.ADMOB -> getAdMobBanner()
        AdSdk.GAM -> getGamBanner()
        else -> getAdNetworkParams().ad
    }

    private fun getAdMobBanner(): Any? = when {
        // The availability check comes first so that Banner::class is never resolved when the
        // Chartboost SDK is missing from the classpath. In that case the result is null.
        AppUtils.isClassAvailable("com.chartboost.sdk.ads.Banner") -> {
            var banner = ViewCreator.createOrNull(
                Banner::class.java,
                getAdNetworkParams().ad,
                getChartboostConfig().getBannerDetails().md
            )

            // When the direct search finds nothing, a holder built from the ad with the AdMob
            // depth becomes the new starting point. The Banner is then searched for inside it with
            // the GAM depth, so null can still come back.
            if (banner == null) {
                val adMobBannerDataHolder = ViewCreator.createPlaceHolderForType(
                    AdObjectType.CHARTBOOST_BANNER_ADMOB_DATA_OBJ,
                    AdMobBannerDataHolder::class.java,
                    getAdNetworkParams().ad,
                    getChartboostConfig().getAdMobDetails().md
                )

                banner = ViewCreator.createOrNull(
                    Banner::class.java,
                    adMobBannerDataHolder,
                    getChartboostConfig().getGamDetails().md
                )
            }
            banner
        }

        else -> null
    }

    private fun getGamBanner(): Any? = ViewCreator.createOrNull(
        FrameLayout::class.java,
        getAdNetworkParams().ad,
        getChartboostConfig().getFrameDetails().md
    )


    /**
     * The registry is read again on every call. The cast throws if the entry is missing or is not
     * a ChartboostConfig.
     */
    private fun getChartboostConfig() = AdSdkRegistry.getInstance()[AdSdk.CHARTBOOST, AdFormat.BANNER] as ChartboostConfig
}
