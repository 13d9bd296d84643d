/*
 * Supplies ad data for a mediation session. adData builds a new BidMachineBannerAdapter on every
 * read. adObject unwraps a BidMachine banner object for AdMob, GAM and MAX, and returns the raw ad
 * otherwise.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class MediatorAdData2(override val adNetworkParams: MediationAdSession) :
    AdLoaderBase() {

    override val adData: BidMachineBannerAdapter
        get() = BidMachineBannerAdapter(adNetworkParams)

    override val adObject: Any?
        get() {
            return when (adNetworkParams.mediatorExtraData.adSdk) {
                AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> BannerAdObjectExtractor.getBidMachineAdObject(AdFormat.BANNER, adNetworkParams.ad)
                else -> adNetworkParams.ad
            }
        }

    override val nothing = null
}
