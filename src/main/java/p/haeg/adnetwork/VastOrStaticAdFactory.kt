package p.haeg.adnetwork

import java.lang.ref.WeakReference

class VastOrStaticAdFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener? {
        val metaDataExtractor = PrebidMetaExtractor(adNetworkParams)
        // The extractor is stored on the params and reads the ad's markup. VAST bids get the VAST
        // wrapper, and everything else gets the interstitial wrapper.
        adNetworkParams.metaDataExtractor = metaDataExtractor
        val adObject = WeakReference<Any>(adNetworkParams.ad)
        metaDataExtractor.setAdView(adObject)
        return if (metaDataExtractor.isVast()) {
            PrebidVastWrapper(adNetworkParams)
        } else {
            PrebidInterstitialWrapper(adNetworkParams)
        }
    }
}
