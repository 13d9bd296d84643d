/*
 * Finds the AdMob interstitial object to monitor, choosing the route by mediator. For ADMOST,
 * GRAVITE and MAX it searches params.ad for an InterstitialAd. For LevelPlay bidding it picks a
 * matching cached ad and writes it into params.ad. For LevelPlay without bidding it reads
 * LevelPlay's adapter maps by reflection and stores the map it finds in the shared
 * AdNetworkAdapter.adUnitMap, keyed by ad unit id, so later lookups in any instance reuse it. Any
 * other mediator gets params.ad unchanged.
 */
package p.haeg.adapter

import bl.q
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData

class AdMobInterstitialAdapter2(override val params: AdNetworkParams) : AdNetworkAdapter() {
    override fun createDataProvider(): AdDataProvider = AdMobDataFactory().create(params)

    override fun resolveAdObject(): Any? {
        val affectedSdk = params.mediationInfo.mediatorSdk
        return when (affectedSdk) {
            AdSdk.ADMOST, AdSdk.GRAVITE, AdSdk.MAX -> getInterstitialObject()
            AdSdk.LEVELPLAY -> resolveLevelPlay()
            else -> params.ad
        }
    }

    override fun getExtraObject(): Void? = null

    /**
     * Acts only when the cache supports this ad and bidding state exists and is not completed;
     * otherwise params is left untouched.
     */
    fun requestAd() {
        if (AdMobCache.isSupported(params.ad)) {
            val biddingState = params.biddingState
            if (biddingState != null && !biddingState.isCompleted) {
                // A null match from the cache still goes to loadBidding, which clears params.ad.
                loadBidding(AdMobCache.findMatchingAd(params.ad) { isCorrectAdData(it) })
            }
        }
    }

    fun getCachedAd(): Any? = AdMobCache.resolveAd(AdNetworkAdapter.adUnitMap?.get(params.mediationInfo.adUnitId))

    fun resolveLevelPlay(): Any? {
        if (params.isBidding) {
            requestAd()
            // The caller receives Unit rather than an ad here; any ad that was found has already
            // been written to params.ad.
            return Unit
        }

        return findAd(AdMobCache.lastAd)
    }

    fun findAd(resultAdObject: Any?): Any? {
        // The shared map from an earlier resolution is tried first, which skips the reflective
        // walk below.
        if (AdNetworkAdapter.adUnitMap != null) {
            val cachedObject = getCachedAd()
            if (cachedObject != null) {
                return cachedObject
            }
        }

        if (resultAdObject != null) {
            val codeOwner = getAdMobConfig()
            // The search value comes from the config's LevelPlay details, or 8 when the config or
            // details are missing.
            val locatedInfo = AdObjectLocator2.findByName(
                resultAdObject, "AdMob",
                codeOwner?.levelPlayDetails?.md ?: 8
            )
            locatedInfo?.let { queryInfo ->
                val adapters = ReflectionUtils2.getFieldValue<Map<*, *>>(queryInfo.foundObject, "mAdUnitAdapters", Map::class.java)
                val interstitialAdapter = adapters?.get("interstitial")
                interstitialAdapter?.let {
                    val adUnitIdToAd = ReflectionUtils2.findFieldValue<Map<*, *>>(interstitialAdapter, "mAdUnitIdToAd", 2, Map::class.java)
                    if (adUnitIdToAd != null) {
                        // An empty map counts as no result, so the listener map is tried next.
                        val res = adUnitIdToAd.takeIf { it.isNotEmpty() }?.let { resolveFromMap(it) }
                        if (res != null) {
                            return res
                        }
                    }
                    // Once an interstitial adapter is found, this returns the listener result,
                    // which may be null.
                    return resolveListener(interstitialAdapter)
                }
            }
        }
        return null
    }

    private fun isCorrectAdData(identificationData: Any): Boolean {
        if (AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            // Anything that is not AdData fails the match.
            val adData: AdData = (identificationData as? AdData) ?: return false
            // A missing auctionId becomes empty, which rules out the auction match below.
            val auctionId = params.mediationInfo.responseInfo?.optString("auctionId") ?: ""
            val zoneId = adData.configuration?.get("zoneId") as? String
            val serverData = adData.serverData
            // The zone matches either the ad unit id or the placement id; either match alone is
            // enough.
            val isCorrectZoneId = zoneId == params.mediationInfo.adUnitId || zoneId == params.mediationInfo.placementId
            // Requires a non-empty auctionId, non-null serverData and q.G1 returning true.
            val isCorrectAuctionId = auctionId.isNotEmpty() && serverData != null && q.G1(serverData, auctionId)
            if (isCorrectZoneId or isCorrectAuctionId) {
                return true
            }
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    fun resolveFromMap(data: Map<*, *>): Any? {
        // Overwrites the shared map for every instance. Because generics are erased, the cast
        // succeeds for any Map.
        AdNetworkAdapter.adUnitMap = data as? Map<String, Any>
        // Falls back to params.ad when the new map has no entry for this ad unit id.
        return getCachedAd() ?: params.ad
    }

    fun loadBidding(biddingData: Any?): Any? = SafeExecutor.execute {
        if (biddingData != null) {
            params.setAdFromBidding(true)
            params.ad = biddingData
        } else {
            params.setAdFromBidding(false)
            params.ad = null
        }
        // The block always yields null; only its side effects on params matter.
        null
    }

    fun resolveListener(interstitialAdapter: Any?): Any? {
        val listener = ReflectionUtils2.findFieldValue<Map<*, *>>(interstitialAdapter, "mAdUnitIdToListener", 2, Map::class.java)

        listener?.let {
            return resolveFromMap(it)
        }

        return null
    }

    /**
     * The safe cast gives null on a missing or mismatched config, and callers then use their
     * defaults.
     */
    fun getAdMobConfig(): AdMobConfig2? = AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.INTERSTITIAL) as? AdMobConfig2

    fun getInterstitialObject(): Any? {
        // Touches InterstitialAd only when the class is present; otherwise params.ad is returned
        // as is.
        if (AppUtils.isClassAvailable("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            return AdObjectLocator2.findByType(
                AdObjectType.ADMOB_INTERSTITIAL_OBJECT,
                InterstitialAd::class.java,
                params.ad,
                getAdMobConfig()?.interstitialDetails?.md ?: 0
            )
        }
        return params.ad
    }
}
