package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * IronSource banner ad network factory.
 */
class BannerAdapterFactory2 : p.haeg.adnetwork.AdNetworkFactory5 {

    override fun loadBanner(adNetworkParams: AdNetworkParams): AdNetworkListener {

        val bannerAdapter: AdFormatAdapter = AdSdkRegistry.getInstance().getConfig(AdSdk.IRONSOURCE, AdFormat.BANNER) as AdFormatAdapter
        val metaBannerNetworkAdExtractor: MetaDataExtractor
        val adNetworkObject: Any?
        if (adNetworkParams.isDestroyed()) {
            metaBannerNetworkAdExtractor = AdMarkupData(AdFormat.BANNER)
            adNetworkObject = adNetworkParams.getPayload()
        } else {
            metaBannerNetworkAdExtractor = BannerAdViewLoader(bannerAdapter, adNetworkParams.getMediatorExtraData().getAdUnitId(), AdFormat.BANNER, adNetworkParams.getMediatorExtraData().getAdNetworkName())
            adNetworkObject= adNetworkParams.getAd()
        }
        // Held weakly so extraction does not keep the ad alive; the object may be null.
        metaBannerNetworkAdExtractor.parseAdMarkup(WeakReference(adNetworkObject))
        // Attached to the params before start, so they already reference it when extraction
        // begins.
        adNetworkParams.setMetaDataExtractor(metaBannerNetworkAdExtractor)
        metaBannerNetworkAdExtractor.start()
        return p.haeg.adnetwork.AdNetworkResultImpl(adNetworkParams)
    }

}
