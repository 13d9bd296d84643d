/*
 * Supplies the AppLovin banner pieces to the shared AdLoaderBase flow: the session, a banner
 * callback as listener, and no adapter pair. When the mediator is MAX, the ad object is dug out of
 * the session's ad as an AppLovinAdView using the AppLovin banner config; otherwise the session's
 * ad is passed through unchanged.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.adview.AppLovinAdView

class AppLovinBannerAdapter(private val adNetworkParams: MediationAdSession) : AdLoaderBase() {


    override fun getAdNetworkParams(): MediationAdSession = adNetworkParams

    override fun createListener(): AppLovinBannerCallback {
        return AppLovinBannerCallback(adNetworkParams)
    }

    override fun createAdapterPair(): Nothing? {
        return null
    }

    private fun getAppLovinBannerObject(): Any? {
        // The class literal AppLovinAdView is only touched after this check, so the code does not
        // fail when the AppLovin SDK is absent.
        if (AppUtils.isClassAvailable(
                "com.applovin.adview.AppLovinAdView"
            )
        ) {
            val config =
                AdSdkRegistry.getInstance().getConfig(
                    AdSdk.APPLOVIN,
                    AdFormat.BANNER
                ) as AppLovinBannerConfig
            return ObjectFactory.create(
                AdObjectType.APPLOVIN_BANNER_OBJECT,
                AppLovinAdView::class.java,
                adNetworkParams.ad,
                config.config.md
            )
        }
        // Returns null rather than falling back to the raw ad, so under MAX a missing AppLovin SDK
        // yields no ad object.
        return null

    }

    override fun getAdObject(): Any? {
        // Selects on mediatorExtraData.sdk, not mediatorSdk.
        return when (adNetworkParams.mediatorExtraData.sdk) {
            AdSdk.MAX -> {
                getAppLovinBannerObject()
            }

            else -> {
                adNetworkParams.ad
            }
        }
    }
}
