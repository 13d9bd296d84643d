package p.haeg.adnetwork

import java.lang.ref.WeakReference

class WebViewAdNetworkFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        val adHandler = InMobiAdHandler(adNetworkParams)
        adHandler.handleAdView(WeakReference<Any>(adNetworkParams.ad))
        val ad = adHandler.dataExtractor
        // The extractor is stored on the params before start(), so it is set even when the handler
        // made none (null).
        adNetworkParams.metaDataExtractor = ad
        ad?.start()
        return RewardedInMobiAdapter(adNetworkParams)
    }
}
