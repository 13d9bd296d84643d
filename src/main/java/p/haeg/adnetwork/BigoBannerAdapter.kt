/*
 * Supplies the Bigo banner object for a mediated ad, chosen by mediator. MAX builds it straight
 * from the ad. AdMob and GAM first recover the mediator's CustomEventAdapter and build from that.
 * Other mediators get the ad unchanged. Both build paths use ViewCreator with metadata from the
 * registry's Bigo banner config.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import sg.bigo.ads.api.BannerAd

internal class BigoBannerAdapter(override val adNetworkParams: AdNetworkParams) : AdLoaderBase() {

    override val nullResult: Void?
        get() = null
    override val adObject: Any?
        get() = when (adNetworkParams.mediatorExtraData.adSdk) {
            AdSdk.MAX -> createBannerAdDirect()
            AdSdk.ADMOB, AdSdk.GAM -> createBannerAd()
            else -> adNetworkParams.ad
        }

    /**
     * Returns a new BigoBannerAdapter2 on each call.
     */
    override fun createAdapter(): BigoBannerAdapter2 = BigoBannerAdapter2(adNetworkParams)

    private fun createBannerAd(): Any? {

        // Logs and returns null when the Bigo SDK's BannerAd class is not on the classpath.
        if (!AppUtils.isClassAvailable("sg.bigo.ads.api.BannerAd")) {
            Logger.logMessage("Bigo class [sg.bigo.ads.api.BannerAd] does not exists, please check!")
            return null
        }

        val adMetaData = bigoAdInfo

        val adapter = ViewCreator.create(
            objectType = AdObjectType.BIGO_MEDIATOR_OBJECT,
            returnClass = CustomEventAdapter::class.java,
            adNetworkParams.ad,
            adMeta = adMetaData.mediatorObject.md
        )

        // The banner is built only from a found adapter; without one the result is null.
        adapter?.let { it ->
            val metaData = adMetaData.config.md

            return ViewCreator.create(
                objectType = AdObjectType.BIGO_BANNER_OBJECT,
                returnClass = BannerAd::class.java,
                it,
                metaData
            )
        }

        return null
    }

    private fun createBannerAdDirect(): Any? {
        // Bidding is reported before the class check, so it is reported even when this path
        // returns null.
        BigoBidding.reportBidding(adNetworkParams)

        if (!AppUtils.isClassAvailable("sg.bigo.ads.api.BannerAd")) return null

        val adMetaData = bigoAdInfo

        val metaData = adMetaData.config.md

        return ViewCreator.create(
            objectType = AdObjectType.BIGO_BANNER_OBJECT,
            returnClass = BannerAd::class.java,
            adNetworkParams.ad,
            metaData
        )
    }

    /**
     * Read on each access; the hard cast throws if the registry entry for Bigo banners is not a
     * BannerNetworkConfig.
     */
    private val bigoAdInfo
        get() = AdSdkRegistry.getInstance()
            .getConfig(
                AdSdk.BIGO_ADS,
                AdFormat.BANNER
            ) as BannerNetworkConfig

}
