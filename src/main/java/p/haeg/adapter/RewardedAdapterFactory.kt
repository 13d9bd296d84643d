/*
 * Picks the adapter for a rewarded ad. The BidMachine rewarded adapter is used when a BidMachine
 * rewarded loader is registered and the resolved ad is VAST; in every other case the fallback
 * adapter is used.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

class RewardedAdapterFactory : AdapterFactory {

    override fun createAdapter(adNetworkParams: AdNetworkParams2): AdDataProvider {
        // The safe cast yields null both when nothing is registered and when the entry has another
        // type, and either way the fallback is used.
        val rewardedSdk = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? RewardedAdLoader

        if (rewardedSdk == null) {
            return RewardedFallbackAdapter(adNetworkParams)
        } else {

            val adData = BidMachineAdData(AdFormat.REWARDED, rewardedSdk)
            adData.resolveAd(WeakReference(adNetworkParams.getAdObject()))
            // The ad data is stored on the params before the choice, so it is there for whichever
            // adapter is built.
            adNetworkParams.setAdData(adData)
            if (adData.isVast()) {
                return BidMachineRewardedAdapter(adNetworkParams)
            } else {
                return RewardedFallbackAdapter(adNetworkParams)
            }
        }
    }

}
