package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Makes Fyber's rewarded adapter, for a handed Fyber ad (the FYBER line of AdInfoProvider) and for one found inside a
 * mediator's ad (LevelPlayRewardedAdapter): the VAST adapter's ad unit reads the session's VAST extractor (Fyber's
 * rewarded config).
 */
class FyberRewardedFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        adNetworkParams.metaDataExtractor = FyberVastMetaDataExtractor(AdSdkRegistry.getInstance().getConfig(AdSdk.FYBER, AdFormat.REWARDED) as? FyberRewardedAdConfig)
            .apply { parseAdMarkup(WeakReference(adNetworkParams.ad)) }
        return FyberRewardedVastAdapter(adNetworkParams)
    }
}
