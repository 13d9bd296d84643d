/*
 * Fills the bid parser from a Prebid ad object while its data type is still UNKNOWN. The object is
 * matched against the banner, interstitial and rewarded unit classes, and the matching unit's
 * winning bid is taken. Its markup is parsed and its creative id is kept as extraData. Any
 * exception thrown along the way is swallowed, so a failed read leaves the parser as it was.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType

import java.lang.ref.WeakReference

import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.RewardedAdUnit
import org.prebid.mobile.rendering.bidding.data.bid.Bid

internal class PrebidMetaExtractor(adNetworkParams: MediationAdSession) :
    PrebidBidParser(adNetworkParams) {

    override fun setAdView(adView: WeakReference<Any>) {
        try {
            // Once a data type has been parsed the call does nothing, and a weak reference that
            // has been cleared is skipped.
            if (adDataType == AdDataType.UNKNOWN && adView.get() != null) {
                val adObject = adView.get()
                val containers = arrayOf(
                    BannerView::class.java,
                    InterstitialAdUnit::class.java,
                    RewardedAdUnit::class.java
                )
                var winningBid: Bid? = null

                for (container in containers) {
                    if (container.isInstance(adObject)) {
                        winningBid = when (container) {
                            BannerView::class.java -> (adObject as BannerView).bidResponse.winningBid
                            InterstitialAdUnit::class.java -> (adObject as InterstitialAdUnit).bidResponse.winningBid
                            RewardedAdUnit::class.java -> (adObject as RewardedAdUnit).bidResponse.winningBid
                            else -> null
                        }
                        // Stops at the first matching class; an object that matches none leaves
                        // winningBid null, so nothing is parsed.
                        break
                    }
                }

                if (winningBid != null) {
                    parseAdData(winningBid.adm)
                    extraData = winningBid.crid
                }
            }

        } catch (e: Exception) {
            // Failures while reading the bid response are ignored
        }
    }
}
