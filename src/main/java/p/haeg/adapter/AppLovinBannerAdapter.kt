/*
 * Resolves the AppLovin banner object: under MAX mediation it uses ObjectFactory, driven by the
 * AppLovin banner config, to find an AppLovinAdView from params.ad; any other mediator gets
 * params.ad unchanged.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.adview.AppLovinAdView
import p.haeg.adnetwork.AdNetworkParams
import p.haeg.adnetwork.AdSdkRegistry
import p.haeg.adnetwork.ObjectFactory

class AppLovinBannerAdapter(private val params: AdNetworkParams) : AdNetworkAdapter() {

    override fun getParams(): AdNetworkParams = params

    override fun createDataProvider(): AppLovinDataFactory = AppLovinDataFactory(params)

    override fun getAdContent(): Void? = null

    override fun getAdObject(): Any? {
        val affectedSdk = params.mediationInfo.mediationSdk
        return when (affectedSdk) {
            AdSdk.MAX -> getBannerObject()
            else -> params.ad
        }
    }

    fun getBannerObject(): Any? {
        // Returns null, not params.ad, when the AppLovin SDK class is absent.
        return if (AppUtils.isClassAvailable("com.applovin.adview.AppLovinAdView")) {
            // A hard cast, so a missing config or one of another type throws here.
            val adapterConfig = AdSdkRegistry.getInstance().getConfig(AdSdk.APPLOVIN, AdFormat.BANNER) as AppLovinConfig
            ObjectFactory.create(
                AdObjectType.APPLOVIN_BANNER_OBJECT,
                AppLovinAdView::class.java,
                params.ad,
                adapterConfig.bannerDetails.md
            )
        } else null
    }
}
