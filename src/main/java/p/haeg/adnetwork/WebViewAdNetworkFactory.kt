package p.haeg.adnetwork

import java.lang.ref.WeakReference

class WebViewAdNetworkFactory : AdNetworkFactory5 {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        val adHandler = InMobiAdHandler(adNetworkParams)
        adHandler.handleAdView(WeakReference<Any>(adNetworkParams.ad))
        val ad = adHandler.dataExtractor
        // The ad is stored on the params before prepare(), so it is set even when createAd returns
        // null.
        adNetworkParams.metaDataExtractor = ad
        ad?.start()
        return RewardedInMobiAdapter(adNetworkParams)
    }
}
