/*
 * Turns a rewarded ad into the object the pipeline inspects. Under LevelPlay or ironSource it
 * looks through ironSource's internal adapter map for a loaded Fyber rewarded entry matching the
 * ad's id. Every other mediator gets the raw ad back. Any missing class, ad info, id, map or match
 * ends with null.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import p.haeg.adapter.AppUtils

class LevelPlayRewardedAdapter(private val params: MediationAdSession) : AdLoaderBase() {
    override fun createAdapter(): AdNetworkListener? {
        return FyberRewardedFactory().createAdapter(params)
    }

    override fun createAdObject(): Any? {
        return when (params.mediatorExtraData.mediatorSdk) {
            AdSdk.LEVELPLAY,
            AdSdk.IRONSOURCE
                -> {
                getLevelPlayAd()
            }

            else -> {
                params.ad
            }
        }
    }

    override fun getParams(): MediationAdSession {
        return params
    }

    override fun createParams(): AdDataBundle? = null


    private fun getLevelPlayAd(): Any? {
        // Stops only when the check reports false.
        if (AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper") == false) {
            return null
        }

        val adInfo = LevelPlayAdHelper.toLevelPlayAdInfo(params.ad)
            ?: return null

        val adId = adInfo.getAdId() ?: return null

        // The map of member 0 (ironSource's adapters by "<ad id>-<ad unit>-<network>") whose keys include the ad id.
        val membersMap =
            AdFetcher.findMapWithKey(
                LevelPlayAdHelper.resolveAdapterObject(),
                adId,
                0
            )
                ?: return null

        // A key qualifies when it contains both the ad id and "rewardedVideo-Fyber" and its
        // adapter reports a successful load; for ad id "abc", key "abc-unit1-rewardedVideo-Fyber"
        // qualifies. The first such entry wins.
        val matchingEntry = membersMap
            .asSequence()
            .filter { (key, value) ->
                val keyString = key.toString()
                keyString.contains(adId) &&
                        keyString.contains("rewardedVideo-Fyber") &&
                        LevelPlayAdHelper.isLoadedSuccessfully(value)
            }
            .toList()
            .firstOrNull() ?: return null

        // The adapter interface is read from the map entry first, then from the entry's value if
        // that yields nothing.
        return LevelPlayAdHelper.getAdapterInterface(matchingEntry)
            ?: LevelPlayAdHelper.getAdapterInterface(matchingEntry.value)
    }
}
