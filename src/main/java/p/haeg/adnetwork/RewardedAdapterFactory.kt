package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Makes Moloco's rewarded adapter, for a handed Moloco ad (the MOLOCO line of AdInfoProvider) and for one found inside a
 * mediator's ad (RewardedAdHandler): its ad unit reads the session's extractor (the ad's bid response, where Moloco's
 * rewarded config says).
 */
class RewardedAdapterFactory : AdNetworkFactory5 {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        adNetworkParams.metaDataExtractor = MolocoAdData(AdSdkRegistry.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.REWARDED) as? MolocoConfig,
            AdObjectType.MOLOCO_REWARDED_OBJECT).apply { parseAdMarkup(WeakReference(adNetworkParams.ad)) }
        return MolocoRewardedAdapter(adNetworkParams)
    }
}
