/*
 * Builds the Prebid adapter for an in-app bidding ad, returning null without bidding data or a
 * Prebid view, after attaching a tracker to the params and choosing the adapter class by the
 * tracker's banner kind.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class AdNetworkFactory3(private val bidderUuid: String) : AdAdapterFactory {

    override fun create(adNetworkParams: AdNetworkParams): AdNetworkListener? {
        adNetworkParams.inAppBidding ?: return null
        val adView = PrebidObjectProvider.getPrebidObjectFromParams(adNetworkParams) ?: return null
        val bidderAdViewTracker = BidderAdViewTracker(adNetworkParams, bidderUuid).also {
            adNetworkParams.setBidderAdViewTracker(it)
            // The view is held through a WeakReference, so the tracker does not stop it from being
            // garbage collected.
            it.setAdView(WeakReference(adView))
        }

        return when {
            bidderAdViewTracker.isNativeBanner() -> PrebidNativeBannerAdNetwork(adNetworkParams)
            bidderAdViewTracker.isDisplayBanner() -> PrebidBannerAdapter3(adNetworkParams)
            else -> PrebidBannerAdapter4(adNetworkParams)
        }
    }
}
