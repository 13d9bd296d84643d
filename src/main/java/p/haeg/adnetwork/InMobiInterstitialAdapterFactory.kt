/*
 * Builds an InMobi interstitial adapter after attaching an InMobiAdHandler to the ad by weak
 * reference and starting its metadata extractor on the session.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class InMobiInterstitialAdapterFactory : NetworkAdapterFactory {

    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener? {
        val adHandler = InMobiAdHandler(adNetworkParams)
        adHandler.handleAdView( WeakReference<Any>(adNetworkParams.ad) )
        val extractorData = adHandler.dataExtractor
        adNetworkParams.metaDataExtractor = extractorData
        extractorData?.start()
        return InMobiInterstitialAdapter(adNetworkParams)
    }
}
