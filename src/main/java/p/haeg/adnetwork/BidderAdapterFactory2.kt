/*
 * Builds a BidderAdapter only when the params carry bidder data and an ad object is found, after
 * making a BidderAdViewTracker the params' data extractor and giving it the ad view weakly.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

internal class BidderAdapterFactory2(private val bidderUUID: String) : AdAdapterFactory {
    override fun createBidderAdapter(adNetworkParams: AdNetworkParams): IAdNetworkAdapter? {
        adNetworkParams.bidderData ?: return null
        val adView = ParserProvider.findAdObject(adNetworkParams) ?: return null
        val extractor = BidderAdViewTracker(adNetworkParams, bidderUUID)
        adNetworkParams.dataExtractor = extractor
        extractor.setAdView(WeakReference(adView))
        return BidderAdapter(adNetworkParams)
    }
}
