package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Makes Vungle's rewarded adapter, for a handed Vungle ad (the VUNGLE line of AdInfoProvider) and for one found inside a
 * mediator's ad (VungleRewardedLoader): its ad unit reads the ad's Vungle meta-data.
 */
class RewardedAdNetworkFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        adNetworkParams.metaDataExtractor = NativeAdData(AdFormat.REWARDED).apply { setAdReference(WeakReference(adNetworkParams.ad)) }
        return VungleRewardedAdapter(adNetworkParams)
    }
}
