/*
 * Passes each ad view it receives, with its bidder id, to the inherited processing, and discards
 * any exception that processing throws.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

internal class BidderAdViewTracker(adNetworkParams: AdNetworkParams, private val bidderUuid: String) :
    BidResponseHandler(adNetworkParams) {

    override fun setAdView(adView: WeakReference<Any>) {
        try {
            processAdView(adView, bidderUuid)
        } catch (ignored: Exception) {

        }
    }

}
