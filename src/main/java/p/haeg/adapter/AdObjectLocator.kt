/*
 * Resolves the ad object for the configured ad SDK. For LevelPlay and IronSource it searches
 * reflected adapter maps for the ad stored under the configured placement key. Graviteo, AdMost,
 * GAM, AdMob and MAX get the params' ad object wrapped by AdObjectFactory as an interstitial, and
 * any other SDK gets that ad object back unchanged. The reflected path starts at findLoadedAd,
 * which consults AdNetworkAdapter.sharedCache and falls back to findVungleAd. findVungleAd reads
 * the adapter map and hands it to pickVungleAdForPlacement. Each placement map tried is written to
 * the shared cache before it is read, so later calls can answer from the cache.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.unity3d.mediation.LevelPlay

class AdObjectLocator(override val params: AdNetworkParams2) : AdNetworkAdapter() {

    override fun findAdObject(): Any? = when (params.adConfig.adSdk) {
        AdSdk.LEVELPLAY, AdSdk.IRONSOURCE -> findLoadedAd()
        AdSdk.GRAVITE,
        AdSdk.ADMOST,
        AdSdk.GAM,
        AdSdk.ADMOB,
        AdSdk.MAX -> AdObjectFactory.create(
            params.adObject,
            AdFormat.INTERSTITIAL,
            AdObjectType.VUNGLE_INTERSTITIAL_OBJECT
        )

        else -> params.adObject
    }

    override fun getExtraAdObject(): Void? = null

    override fun createDataProvider(): AdDataProvider? = params.run { AdDataProviderFactory().create(params) }

    /**
     * Reads the entry under VUNGLE_FIELD_INTERSTITIAL_FOR_REWARDED and then the Map field named
     * child on it. Returns null if either step finds nothing.
     */
    private fun findMapInMap(root: Map<*, *>, child: String): Map<*, *>? =
        root[VUNGLE_FIELD_INTERSTITIAL_FOR_REWARDED]?.let { getMapField(it, child) }

    private fun getMapField(obj: Any, name: String): Map<*, *>? =
        ReflectionUtils2.getFieldValue(obj, name, 1, Map::class.java)

    // LevelPlay keys its adapters by LevelPlay.AdFormat
    private fun findLevelPlayPlacementMap(vungleRoot: Map<*, *>): Map<*, *>? =
        if (AppUtils.isClassPresent("com.unity3d.mediation.LevelPlay\$AdFormat") &&
            vungleRoot.keys.firstOrNull() is LevelPlay.AdFormat
        ) {
            vungleRoot[LevelPlay.AdFormat.INTERSTITIAL]?.let { map ->
                getMapField(map, VUNGLE_FIELD_PLACEMENT_TO_INTERSTITIAL_AD)
            }
        } else null

    /**
     * Tries three maps in order: the LevelPlay-keyed map, then mPlacementToInterstitialAd, then
     * mInterstitialPlacementToListenerMap. If none yields an ad for the placement key, it returns
     * params.adObject.
     */
    private fun pickVungleAdForPlacement(vungleRoot: Map<*, *>): Any? {
        val placementMapLp = findLevelPlayPlacementMap(vungleRoot)
        // A miss in the LevelPlay map does not end the search; it continues with the field-based
        // maps below.
        if (placementMapLp != null) {
            findPlacementAdObject(placementMapLp)?.let { return it }
        }

        var placementMap = findMapInMap(vungleRoot, VUNGLE_FIELD_PLACEMENT_TO_INTERSTITIAL_AD)
        // An empty placement map could never hold the key, so it is treated like a missing one and
        // the listener map is tried instead.
        if (placementMap != null && placementMap.isEmpty()) {
            placementMap = null
        }
        if (placementMap == null) {
            placementMap = findMapInMap(vungleRoot, VUNGLE_FIELD_FOR_REWARDED)
        }

        return findPlacementAdObject(placementMap) ?: params.adObject
    }

    private fun findPlacementAdObject(placementMap: Map<*, *>?): Any? {
        val safeMap = placementMap
        // The map goes into the shared cache before the lookup, so findLoadedAd can answer from it
        // later. A miss on the placement key returns null.
        AdNetworkAdapter.sharedCache.store(safeMap)
        val stored = AdNetworkAdapter.sharedCache.getStored()
        // The value comes from the cache, not from placementMap directly, so the result is
        // whatever the cache holds after the store.
        return stored?.get(params.adConfig.placementKey)
    }

    private fun findVungleAd(): Any? {
        // AdObjectLocator2.locate searches from params.adObject using the arguments shown. Its
        // adapterObject must carry an mAdUnitAdapters Map, otherwise the root is null and the
        // result is null.
        val vungleRoot: Map<*, *>? =
            params.adObject?.let { AdObjectLocator2.locate(it, "Vungle", 15) }?.adapterObject
                ?.let { adapter ->
                    ReflectionUtils2.getFieldValue(adapter, VUNGLE_FIELD_AD_UNIT_ADAPTERS, Map::class.java)
                }

        return vungleRoot?.let { pickVungleAdForPlacement(it) }
    }

    /**
     * Cache first: for a non-empty cache, a hit on the placement key returns immediately, and a
     * miss tries findVungleAd. An empty or absent cache goes straight to findVungleAd below.
     */
    private fun findLoadedAd(): Any? {
        AdNetworkAdapter.sharedCache.getStored()?.let { stored ->
            if (stored.isEmpty()) null else {
                val any = stored[params.adConfig.placementKey]
                (any ?: findVungleAd())?.let { return it }
            }
        }
        return findVungleAd()
    }

    companion object {
        const val VUNGLE_FIELD_PLACEMENT_TO_INTERSTITIAL_AD: String = "mPlacementToInterstitialAd"
        const val VUNGLE_FIELD_AD_UNIT_ADAPTERS: String = "mAdUnitAdapters"
        const val VUNGLE_FIELD_INTERSTITIAL_FOR_REWARDED: String = "rewardedVideo"
        const val VUNGLE_FIELD_FOR_REWARDED: String = "mInterstitialPlacementToListenerMap"
    }
}
