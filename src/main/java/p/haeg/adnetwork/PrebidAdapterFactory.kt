/*
 * Picks a Prebid adapter for a session: a metadata extractor is stored on the session, given a
 * weak reference to the ad, then decides native or banner.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class PrebidAdapterFactory : NetworkAdapterFactory {
    override fun createAdapter(apiParams: MediationAdSession): AdNetworkListener {
        val loader = PrebidMetaExtractor(apiParams)
        apiParams.metaDataExtractor = loader
        loader.setAdView(WeakReference<Any>(apiParams.ad))
        return if (loader.isNativeAd()) {
            PrebidNativeBannerAdapter(apiParams)
        } else {
            PrebidBannerAdapter(apiParams)
        }
    }
}
