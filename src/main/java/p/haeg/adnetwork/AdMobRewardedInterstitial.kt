/*
 * Configures the AdMob rewarded interstitial under its own object type.
 */
package p.haeg.adnetwork

import org.json.JSONObject

internal class AdMobRewardedInterstitial(adMobObj: JSONObject) : RewardedInterstitialConfig(
    adMobObj, AdObjectType.ADMOB_REWARDED_INTERSTITIAL_CID
)
