/*
 * Picks the Bigo native ad object according to the mediation SDK, and builds an AdDataBundle from
 * a new container and a view holder that uses a Bigo native factory.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.NativeAd

/**
 * Adapter for Bigo native ads
 */
class BigoNativeAdapter(
    private val params: AdNetworkParams,
) : AdLoaderBase(
) {

    override fun createParams() =
        AdDataBundle(
            nativeAdContainer = NativeAdContainer(),
            viewHolder = AdViewHolder(
                adView = getAdView(),
                activityClasses = null,
                adFormat = AdFormat.NATIVE,
                adDataBundle = adNetworkParams.getAdData(),
                adFactory = BigoNativeAdFactory2(),
                eventBus = adNetworkParams.getEventBus()
            )
        )

    /**
     * MAX reports bidding before extraction, GAM and AdMob extract directly, and any other
     * mediation returns the raw ad.
     */
    override fun resolveNativeAd(): Any? {
        return when (adNetworkParams.getAdData().getMediationSdk()) {
            AdSdk.MAX -> {
                createBigoNativeAdChecked()
            }

            AdSdk.GAM, AdSdk.ADMOB -> {
                createBigoNativeAd()
            }

            else -> {
                adNetworkParams.getAd()
            }
        }
    }

    override val adNetworkParams: AdNetworkParams get() = params

    /**
     * Returns null, typed as Void?.
     */
    override fun getAdObject(): Void? {
        return null
    }

    private fun createBigoNativeAd(): Any? {
        if (!AppUtils.isClassAvailable("sg.bigo.ads.api.NativeAd")) return null

        // The cast is unchecked, so a missing or differently typed BIGO_ADS native config throws.
        val nativeAdConfig = AdSdkRegistry.getInstance()
            .getConfig(
                AdSdk.BIGO_ADS, AdFormat.NATIVE
            ) as NativeAdConfig2

        // Passes the mediation ad as the source, together with the config's native ad details.
        return ObjectFactory.getObject(
            key = AdObjectType.BIGO_NATIVE_OBJECT,
            clazz = NativeAd::class.java,
            src = adNetworkParams.getAd(),
            propName = nativeAdConfig.getNativeAdDetails().md
        )
    }

    private fun createBigoNativeAdChecked(): Any? {
        BigoBidding.reportBidding(adNetworkParams)
        return createBigoNativeAd()
    }

}
