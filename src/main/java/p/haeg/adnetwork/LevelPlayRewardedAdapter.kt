package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

class LevelPlayRewardedAdapter(private val params: AdNetworkParams) : AdLoaderBase() {
    override fun createRewardedAd(): AdNetworkListener {
        return FyberRewardedFactory().createAdapter(params)
    }

    /**
     * Only LevelPlay or ironSource mediation resolves the Fyber adapter. Other mediators get the
     * raw ad.
     */
    override fun resolveRewardedAd(): Any? {
        return when (params.mediatorExtraData.mediationSdk) {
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

    override fun getParams(): AdNetworkParams {
        return params
    }

    override fun unsupportedLoad() = null


    private fun getLevelPlayAd(): Any? {
        // Returns null when the ironSource adapter wrapper class is not present in the app.
        if (AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper") == false) {
            return null
        }

        val adInfo = LevelPlayAdHelper.toLevelPlayAdInfo(params.ad)
            ?: return null

        val adId = adInfo.adId ?: return null

        val treeMapMember =
            AdFetcher.fetchMember(
                LevelPlayAdHelper.resolveAdapterObject(),
                adId,
                0
            )
                ?: return null
        // The data of member 0 is read as a map whose keys include the ad id.
        val membersMap = (treeMapMember.getData() ?: return null) as Map<*, *>

        val matchingEntry = membersMap
            .asSequence()
            .filter { (key, value) ->
                val keyString = key.toString()
                // A key must contain both the ad id and "rewardedVideo-Fyber", and its adapter
                // must have loaded successfully. The first match wins.
                keyString.contains(adId) &&
                        keyString.contains("rewardedVideo-Fyber") &&
                        LevelPlayAdHelper.isLoadedSuccessfully(value)
            }
            .toList()
            .firstOrNull() ?: return null

        // Looks up the adapter interface on the entry first, then on its value.
        return LevelPlayAdHelper.getAdapterInterface(matchingEntry)
            ?: LevelPlayAdHelper.getAdapterInterface(matchingEntry.value)
    }
}
