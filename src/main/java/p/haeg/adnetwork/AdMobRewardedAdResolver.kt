/*
 * Finds the AdMob rewarded ad object behind a mediation session, choosing how to look it up from
 * the mediating SDK stored in the session's extra data. For MAX, ADMOST and GRAVITE it builds the
 * object through ObjectFactory with the registered AdMob rewarded config. For LEVELPLAY it either
 * searches the loaded LevelPlay adapters or walks the ad unit adapters to reach the ad kept by
 * their listener. Any other SDK gets the session's ad unchanged. On the LevelPlay bidding path,
 * the matched server data is first stored as the session's payload.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.unity3d.mediation.LevelPlay
import org.json.JSONObject
import p.haeg.adapter.AppUtils
import com.google.android.gms.ads.rewarded.RewardedAd as AdMobRewardedObject

class AdMobRewardedAdResolver(private val params: MediationAdSession) : AdLoaderBase() {

    override fun getParams(): MediationAdSession = params

    override fun createAdObject(): Any? {
        return when (params.mediatorExtraData.adSdk) {
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> {
                // The AdMob class may be absent from the app, so this branch yields null instead
                // of touching the AdMob type.
                if (AppUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
                    val format = AdSdkRegistry.getInstance()
                        .getConfig(AdSdk.ADMOB, AdFormat.REWARDED)
                    return ObjectFactory.create(
                        AdObjectType.ADMOB_REWARDED_OBJECT,
                        AdMobRewardedObject::class.java,
                        params.ad,
                        (format as AdMobRewardedConfig).adMobDetails?.md
                    )
                } else {
                    null
                }
            }

            AdSdk.LEVELPLAY -> {
                // With a loader that has no raw tag and a bidding instance, the server data
                // accepted by isCorrectAdData goes to runBiddingCallback before the adapter
                // lookup.
                if (params.hasLoader()) {
                    if (params.loader?.hasRawTag() == false) {
                        val helper = LevelPlayAdHelper
                        if (helper.isBiddingInstance(params.ad)) {
                            runBiddingCallback(helper.findServerData(params.ad) { isCorrectAdData(it) })
                        }
                    }
                    return findLevelPlayAd()
                } else {
                    return findAdUnitAds(LevelPlayAdHelper.resolveAdapterObject())
                }
            }

            else -> return params.ad
        }
    }
    /**
     * Non-null data sets the destroyed flag and the payload, while null clears both, so a payload
     * from an earlier call does not linger.
     */
    private fun runBiddingCallback(biddingData: Any?) =
        runSafely {
            biddingData?.let {
                params.destroyed = true
                params.payload = biddingData
            } ?: run {
                params.destroyed = false
                params.payload = null
            }
        }

    /**
     * Works in two passes: it finds the rewarded adapter, reads its listener, builds a
     * BaseAdAdapter from that listener and finds the rewarded adapter again. A null at any step
     * ends the search with null.
     */
    private fun findAdUnitAds(ad: Any?): Any? {
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter")) return null
        val adapter = findRewardedAdapter(ad) ?: return null

        val listener = findListenerAdapter(adapter)

        val sdkAdAdapter =
            ObjectFactory.create(BaseAdAdapter::class.java, listener, 0) as BaseAdAdapter<*, *>?

        val adapterResult = findRewardedAdapter(sdkAdAdapter) ?: return null

        // Only the first value of mAdUnitIdToAd is returned, so with several ad units the map's
        // iteration order decides which ad is used.
        return FieldReader.read(
            adapterResult,
            "mAdUnitIdToAd",
            0,
            Map::class.java
        )
            ?.values
            ?.firstOrNull()
    }

    /**
     * The map is read by the "rewardedVideo" key first and then by LevelPlay.AdFormat.REWARDED
     * when that enum class exists.
     */
    private fun findRewardedAdapter(ad: Any?): Any? {
        return ad?.let {
            ObjectFactory.findByName(it, "AdMob", 0)
                ?.let { wrapper -> FieldReader.read(wrapper, "mAdUnitAdapters", out = Map::class.java) }
                ?.let { map ->
                    map["rewardedVideo"] ?: if (AppUtils.isClassAvailable("com.unity3d.mediation.LevelPlay\$AdFormat")) {
                        map[LevelPlay.AdFormat.REWARDED]
                    } else {
                        // This return is non-local: it leaves findRewardedAdapter itself with
                        // null.
                        return null
                    }

                }
        }
    }

    /**
     * Keeps only entries whose key contains both the LevelPlay ad id and "rewardedVideo-UnityAds"
     * and whose value loaded successfully. For id "abc", the key "rewardedVideo-UnityAds-abc"
     * matches. The first match's value goes to getAdapterInterface, which receives null when
     * nothing matches.
     */
    private fun findLevelPlayAd(): Any? {
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper")
        ) return null

        val helper = LevelPlayAdHelper
        val adInfo = helper.toLevelPlayAdInfo(params.ad)

        val unityAdId = adInfo?.getAdId() ?: return null

        val wrapper = AdFetcher.findMapWithKey(helper.resolveAdapterObject(), unityAdId, 0) ?: return null
        val adapters = wrapper

        return (adapters as Map<*, *>)
            .asSequence()
            .filter { entry ->
                entry.key.toString().contains(unityAdId) &&
                        entry.key.toString().contains("rewardedVideo-UnityAds") &&
                        LevelPlayAdHelper.isLoadedSuccessfully(entry.value)
            }
            .toList()
            .firstOrNull()
            .let { entry ->
                helper.getAdapterInterface(entry?.value)
            }
    }

    private fun findListenerAdapter(ad: Any?): Any? {
        return FieldReader.read(ad, "mAdUnitIdToListener", 2, Map::class.java)
            ?.values
            ?.firstOrNull()
            ?.let { LevelPlayAdHelper.getWeakRefTarget(it) }
    }


    /**
     * Accepts data when its zoneId equals the session's adUnitId, or when the server data contains
     * the auction id. With auctionId "a1" and server data "…a1…", it returns true even if the
     * zones differ.
     */
    private fun isCorrectAdData(data: Any?): Boolean {
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) return false

        val adData = data as? AdData ?: return false
        val extraData: JSONObject? = params.mediatorExtraData.metaData
        val auctionId = extraData?.optString("auctionId").orEmpty()
        val dataId = adData.configuration?.get("zoneId") as? String
        val dataServerData = adData.serverData

        // The zone / placement id is the session's ad unit id (MediatorExtraData.setPlacementId).
        val actualId = dataId == params.mediatorExtraData.adUnitId
        // The isNotEmpty check is needed because an empty auctionId would be contained in every
        // server data string.
        val actualServerData = auctionId.isNotEmpty() && dataServerData != null
                && dataServerData.contains(auctionId)

        return actualId || actualServerData
    }

    override fun createParams(): Nothing? = null

    override fun createAdapter(): AdNetworkListener? {
        return p.haeg.adapter.AdMobRewardedAdapter(params)
    }
}
