/*
 * Builds a banner listener for a mediation session. It chooses a metadata extractor depending on
 * whether the session is destroyed, feeds it the ad object, attaches it to the session and starts
 * it.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * IronSource banner ad network factory.
 */
class IronSourceBannerAdapterFactory : p.haeg.adnetwork.NetworkAdapterFactory {

    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {

        // The cast throws ClassCastException if the stored IRONSOURCE banner config is not a
        // BannerAdConfig. It runs even on the destroyed path, which does not use the config.
        val bannerAdapter: BannerAdConfig = AdSdkRegistry.getInstance().getConfig(AdSdk.IRONSOURCE, AdFormat.BANNER) as BannerAdConfig
        val metaBannerNetworkAdExtractor: MetaDataExtractor<Any>
        val adNetworkObject: Any?
        if (adNetworkParams.destroyed) {
            metaBannerNetworkAdExtractor = AdMarkupData(AdFormat.BANNER)
            adNetworkObject = adNetworkParams.payload
        } else {
            metaBannerNetworkAdExtractor = BannerAdViewLoader(bannerAdapter, adNetworkParams.mediatorExtraData.getAdUnitId(), AdFormat.BANNER, adNetworkParams.mediatorExtraData.getAdNetworkName())
            adNetworkObject= adNetworkParams.ad
        }
        // A WeakReference does not keep the ad object alive, so parsing must not rely on it
        // surviving.
        metaBannerNetworkAdExtractor.parseAdMarkup(WeakReference(adNetworkObject))
        // The extractor is attached to the session before start().
        adNetworkParams.metaDataExtractor = metaBannerNetworkAdExtractor
        metaBannerNetworkAdExtractor.start()
        return p.haeg.adnetwork.AdNetworkResultImpl(adNetworkParams)
    }

}
