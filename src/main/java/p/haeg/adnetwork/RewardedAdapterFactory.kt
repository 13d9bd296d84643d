package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Makes Moloco's rewarded adapter (VAST: MolocoRewardedAdapter; MRAID: RewardedAdAdapter), for a handed Moloco ad (the MOLOCO line of AdInfoProvider) and for one found inside a
 * mediator's ad (RewardedAdHandler): its ad unit reads the session's extractor (the ad's bid response, where Moloco's
 * rewarded config says).
 */
class RewardedAdapterFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        val extractor = MolocoAdData(AdSdkRegistry.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.REWARDED) as? MolocoConfig,
            AdObjectType.MOLOCO_REWARDED_OBJECT).apply { parseAdMarkup(WeakReference(adNetworkParams.ad)) }
        adNetworkParams.metaDataExtractor = extractor
        // As the interstitial factory: a VAST bid gets the player-aware adapter, any other (MRAID) the web-view one.
        return if (extractor.dataType == AdDataType.VAST) MolocoRewardedAdapter(adNetworkParams) else RewardedAdAdapter(adNetworkParams)
    }
}
