/*
 * Finds the rewarded ad object to inspect, chosen by mediating SDK. MAX and MESON build an object
 * from params.ad, other SDKs pass params.ad through, and LevelPlay searches mediation objects by
 * reflection. On that path, a bidding instance first has its matching ad data saved on the params
 * as payload with the destroyed flag set. Otherwise a chain of maps is read: adapters keyed by
 * format, listeners, then ads per unit. Most steps return null when a class or field is absent.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.unity3d.mediation.LevelPlay

class RewardedAdResolver(override val params: AdNetworkParams) : AdLoaderBase() {

    /**
     * Finds the rewarded adapter, passes its listener to createInstance with BaseAdAdapter, finds
     * the rewarded adapter again inside that, and returns the first value of its mAdUnitIdToAd
     * map, so the map's iteration order decides when several units exist.
     */
    fun findRewardedAdFromAdapter(ad: Any?): Any? {
        if (!ClassAvailability.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter")) return null
        val baseAdAdapter = getRewardedAdapter(ad)
        if (baseAdAdapter != null) {
            val listenerAdapter =
                getListenerAdapter(baseAdAdapter)
            val baseAdAdapterWrapper = createInstance(
                BaseAdAdapter::class.java,
                listenerAdapter,
                0
            )
            getRewardedAdapter(baseAdAdapterWrapper)?.let { rewardedBackupAdapter ->
                val mAdUnitIdToAd = rewardedBackupAdapter.getFieldValue(
                    "mAdUnitIdToAd", 0, Map::class.java
                )
                return mAdUnitIdToAd?.values?.firstOrNull()
            }
        }
        return null
    }

    fun getRewardedAdapter(baseAdAdapterWrapper: Any?): Any? {
        if (baseAdAdapterWrapper == null) return null
        // The AdMob lookup result's owner holds the mAdUnitAdapters map, and any missing link
        // returns null.
        val adMobResult = findValue(baseAdAdapterWrapper, "AdMob", 0) ?: return null
        val adUnitAdapters =
            adMobResult.owner.getFieldValue("mAdUnitAdapters", Map::class.java) ?: return null
        // The string key rewardedVideo is tried first; the REWARDED enum key is tried only when it
        // is absent and the LevelPlay AdFormat class exists.
        return adUnitAdapters["rewardedVideo"] ?: if (ClassAvailability.isClassAvailable(
                "com.unity3d.mediation.LevelPlay\$AdFormat"
            )
        ) adUnitAdapters[LevelPlay.AdFormat.REWARDED] else null
    }

    /**
     * Takes the first value of mAdUnitIdToListener and unwraps it with getWeakRefTarget; a missing
     * field or empty map gives null.
     */
    fun getListenerAdapter(rewardedBaseAdapter: Any?): Any? {
        return rewardedBaseAdapter.getFieldValue(
            "mAdUnitIdToListener", 2, Map::class.java
        )?.values?.firstOrNull()
            ?.let { LevelPlayAdHelper.instance.getWeakRefTarget(it) }
    }

    override fun getAdObject(): Any? {
        return when (params.mediatorExtraData.adSdk) {
            AdSdk.MAX -> getGamRewardedAd()
            AdSdk.MESON -> getMesonRewardedAd()
            AdSdk.LEVELPLAY -> getLevelPlayAd()
            else -> params.ad
        }
    }

    override fun createAdInspector(): RewardedAdInspector = RewardedAdInspector(params)

    override fun getFallbackInspector(): Void? = null

    /**
     * The registry's GAM rewarded config is cast to GamRewardedProvider, which throws if another
     * type comes back; its generic config, and so md, may be null.
     */
    fun getGamRewardedAd(): Any? {
        return if (ClassAvailability.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            val gamRewardedProvider =
                AdSdkRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED) as GamRewardedProvider
            createInstance(
                AdAssetType.GAM_REWARDED_OBJECT,
                o3.c::class.java,
                params.ad,
                gamRewardedProvider.getGenericConfig()?.md
            )
        } else null
    }

    fun getMesonRewardedAd(): Any? {
        return if (ClassAvailability.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            createInstance(
                o3.c::class.java,
                params.ad, 3
            )
        } else null
    }

    fun getLevelPlayAd(): Any? {
        val levelPlayAdHelper = LevelPlayAdHelper.instance
        // Without a loader, a bidding instance ends here with createBiddingResult's result, whose
        // block yields null; any other ad is looked up through the resolved adapter object.
        return if (!params.hasLoader()) {
            if (levelPlayAdHelper.isBiddingInstance(params.ad)) {
                return createBiddingResult(
                    levelPlayAdHelper.loadExperimentConfig(params.ad) { isCorrectAdData(it) })
            }
            findRewardedAdFromAdapter(levelPlayAdHelper.resolveAdapterObject())
        } else {
            // With a loader, bidding data is saved only when isLoader is false, and its result is
            // discarded, so the adapter lookup always runs afterwards.
            if (params.loader?.isLoader() == false && levelPlayAdHelper.isBiddingInstance(params.ad)) {
                createBiddingResult(
                    levelPlayAdHelper.loadExperimentConfig(params.ad) { isCorrectAdData(it) }
                )
            }
            getLevelPlayAdapter()
        }
    }

    fun getLevelPlayAdapter(): Any? {
        if (!ClassAvailability.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper")) return null
        val levelPlayAdHelper = LevelPlayAdHelper.instance
        val levelPlayAdInfo = levelPlayAdHelper.getAdInfo(params.ad)
        // The ad id both locates the map holder and must appear in the chosen key; missing ad info
        // or id returns null.
        levelPlayAdInfo?.adId?.let { adId ->
            val holder = AdFetcher.findKeyHolder(levelPlayAdHelper.resolveAdapterObject(), adId, 0)
                ?.holder ?: return null
            // Pick the adapter whose key names both the ad id and the UnityAds rewarded unit.
            val adapterWrapper = (holder as Map<*, *>).filterKeys {
                it.toString().contains(adId) && it.toString().contains("rewardedVideo-UnityAds")
            }.values.firstOrNull() as? AdapterBaseWrapper ?: return null
            return levelPlayAdHelper.getWeakRefTarget(adapterWrapper.adapterBaseInterface)
        }
        return null
    }

    /**
     * Non-null data is saved as payload with the destroyed flag set; null clears the flag and the
     * payload, so nothing from an earlier call remains.
     */
    fun createBiddingResult(biddingData: Any?): Any? = runSafely {
        biddingData?.let { data ->
            params.setDestroyed(true)
            params.setPayload(data)
        } ?: run {
            params.setDestroyed(false)
            params.setPayload(null)
        }
        null
    }

    /**
     * Matches when the configured zoneId equals the ad unit id or the placement id, or when a
     * non-empty auctionId from the extras appears in serverData, e.g. auctionId a1 inside
     * serverData x-a1-y, even if the zone differs; non-AdData input gives false.
     */
    private fun isCorrectAdData(adData: Any?): Boolean =
        if (ClassAvailability.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            val adDataObj = adData as? AdData
            adDataObj?.let {
                val auctionId =
                    params.mediatorExtraData.extraData?.optString("auctionId").orEmpty()
                val zoneId = adDataObj.configuration?.get("zoneId") as? String
                val serverData = adDataObj.serverData
                val correctZoneId = zoneId == params.mediatorExtraData.adUnitId || zoneId == params
                    .mediatorExtraData.placementId
                val correctAuctionId =
                    auctionId.isNotEmpty() && serverData != null && serverData.contains(
                        auctionId
                    )
                correctZoneId || correctAuctionId
            } ?: false
        } else false
}
