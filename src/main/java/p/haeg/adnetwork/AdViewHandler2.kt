/*
 * Passes a weakly held ad view to the inherited processAdView with an empty string, discarding any
 * exception.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class AdViewHandler2(adNetworkParams: AdNetworkParams) :
    BidResponseHandler(adNetworkParams) {

    override fun setAdView(adView: WeakReference<Any>) {
        try {
            processAdView(adView, "")
        } catch (ignore: Exception) {
        }
    }
}
