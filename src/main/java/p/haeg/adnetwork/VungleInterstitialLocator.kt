/*
 * Finds the interstitial ad object for a session according to the mediator. Several mediators go
 * through VungleAdFinder, LEVELPLAY and IRONSOURCE search maps read by reflection, and others use
 * the session's ad as it is. The reflective path finds the object named "Vungle" inside the ad and
 * reads its mAdUnitAdapters map. It first tries an interstitial placement map keyed by
 * LevelPlay.AdFormat, then falls back to maps nested under "rewardedVideo". Every searched map is
 * stored in the shared AdLoaderBase.sharedExtras, which findStoredAdObject checks first.
 */
package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.unity3d.mediation.LevelPlay

class VungleInterstitialLocator(private val adNetworkParams: MediationAdSession) : AdLoaderBase() {

    override fun getParams(): MediationAdSession = adNetworkParams

    fun resolveAdObject(adsMap: Map<*, *>?): Any? {
        // Each call overwrites the shared map, even with null, so later lookups see the last
        // searched map.
        AdLoaderBase.sharedExtras = adsMap as Map<String, Any>?
        AdLoaderBase.sharedExtras?.get(adNetworkParams.mediatorExtraData.adUnitId)?.let {
            return it
        }
        // If the map is null or has no entry for the ad unit id, the session's ad is returned.
        return adNetworkParams.ad
    }

    override fun createAdapter(): AdNetworkListener? {
        return AdNetworkFactory().createAdapter(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> VungleAdFinder.findBaseAd(adNetworkParams.ad, AdFormat.INTERSTITIAL, AdObjectType.VUNGLE_INTERSTITIAL_OBJECT)
            AdSdk.LEVELPLAY, AdSdk.IRONSOURCE -> findStoredAdObject()
            else -> adNetworkParams.ad
        }
    }

    override fun createParams(): AdDataBundle? {
        return null
    }

    fun findStoredAdObject(): Any? {
        AdLoaderBase.sharedExtras?.let { map ->
            map.takeIf { it.isNotEmpty() }?.let {
                // A missing key for the ad unit id falls through to the reflective search. An
                // empty shared map skips this block entirely.
                val adMap = map[adNetworkParams.mediatorExtraData.adUnitId] ?: findVungleAdObject()
                adMap?.let { return it }
            }
        }
        return findVungleAdObject()
    }

    fun findVungleAdObject(): Any? {
        adNetworkParams.ad?.let { ad ->
            ObjectFactory.findByName(ad, "Vungle", 15)?.let { player ->
                FieldReader.read(player, "mAdUnitAdapters", out = Map::class.java)?.let { adsMap ->
                    findInterstitialPlacementMap(adsMap)?.let { placementMap ->
                        resolveAdObject(placementMap)?.let { return it }
                    }
                    // A non-empty mPlacementToInterstitialAd map is preferred, otherwise the
                    // listener map is used. If both are null, resolveAdObject still returns the
                    // session's ad.
                    return (findNestedMap(adsMap, "mPlacementToInterstitialAd")
                        ?.takeIf { it.isNotEmpty() }
                        ?: findNestedMap(adsMap, "mInterstitialPlacementToListenerMap"))
                        .let { resolveAdObject(it) }
                }

            }
        }
        return null
    }

    fun findInterstitialPlacementMap(adsMap: Map<*, *>): Map<*, *>? {
        // The class check guards the reference to LevelPlay.AdFormat. Only maps whose first key is
        // that enum are treated as keyed by format.
        if (AppUtils.isClassAvailable("com.unity3d.mediation.LevelPlay\$AdFormat") && adsMap.keys.firstOrNull() is LevelPlay.AdFormat) {
            adsMap[LevelPlay.AdFormat.INTERSTITIAL]?.let { return findFieldMap(it, "mPlacementToInterstitialAd") }
        }
        return null
    }


    fun findNestedMap(adsMap: Map<*, *>, fieldName: String): Map<*, *>? {
        return adsMap["rewardedVideo"]?.let { findFieldMap(it, fieldName) }
    }

    fun findFieldMap(obj: Any, fieldName: String): Map<*, *>? {
        return FieldReader.read(obj, fieldName, 1, Map::class.java)
    }


}
