/*
 * Finds the Vungle rewarded ad object behind whichever mediator loaded it. createAdObject picks by
 * mediator: MAX, AdMob, GAM, AdMost and Gravite go to VungleAdFinder, LevelPlay and IronSource go
 * through loadBiddingAd, and any other mediator's ad is used as is. The LevelPlay path walks the
 * Vungle adapter by reflection and takes the first placement listener's target. It stores an
 * identifier for the ad in the session payload. createAdapter hands the session to
 * RewardedAdNetworkFactory.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.unity3d.mediation.LevelPlay
import p.haeg.adapter.AppUtils

class VungleRewardedLoader(
    private val adNetworkParams: MediationAdSession,
) : AdLoaderBase() {

    fun getAdIdentifier(ad: Any?): String? {
        return LevelPlayAdHelper.findServerData(ad, ::isCorrectAdData)
    }

    /**
     * Matches when the placement id equals the session's ad unit id, or when serverData contains
     * the metadata auctionId. Example: auctionId "a1" and serverData "x-a1-y" match even if the
     * placements differ, and an empty auctionId never matches by auction. The class check comes
     * before the is-check, so a missing IronSource class returns false.
     */
    fun isCorrectAdData(identificationData: Any?): Boolean {
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) return false
        if (identificationData is AdData) {
            val auctionId = adNetworkParams.mediatorExtraData.metaData?.optString("auctionId")
                ?: ""
            val placementId =
                identificationData.configuration?.get("PlacementId") as? String
            val serverDataString = identificationData.serverData
            val isPlacementIdSame =
                placementId == adNetworkParams.mediatorExtraData.adUnitId
            val isAuctionIdContained =
                auctionId.isNotEmpty() && serverDataString != null && serverDataString.contains(
                    auctionId
                )
            return isPlacementIdSame || isAuctionIdContained
        } else {
            return false
        }
    }

    override fun createAdObject(): Any? {
        when (adNetworkParams.mediatorExtraData.adSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> return VungleAdFinder.findBaseAd(
                adNetworkParams.ad, AdFormat.REWARDED, AdObjectType.VUNGLE_REWARDED_OBJECT
            )

            AdSdk.LEVELPLAY, AdSdk.IRONSOURCE -> return loadBiddingAd()

            else -> {
                return adNetworkParams.ad
            }
        }
    }

    override fun createParams(): AdDataBundle? {
        return null
    }

    override fun getParams(): MediationAdSession {
        return adNetworkParams
    }

    override fun createAdapter(): AdNetworkListener? {
        return RewardedAdNetworkFactory().createAdapter(adNetworkParams)
    }

    /**
     * For a bidding instance, destroyed becomes true and payload gets the found ad's identifier,
     * falling back to the identifier of the session's own ad. Otherwise destroyed is reset to
     * false and null is returned, so createAdObject yields no ad.
     */
    fun loadBiddingAd(): Any? {
        return if (LevelPlayAdHelper.isBiddingInstance(adNetworkParams.ad)) {
            adNetworkParams.destroyed = true
            findMediatorAd().also {
                adNetworkParams.payload =
                    getAdIdentifier(it) ?: getAdIdentifier(adNetworkParams.ad)
            }
        } else {
            adNetworkParams.destroyed = false
            null
        }
    }

    /**
     * Reflection path: LevelPlay adapter object, its "Vungle" entry, its mAdUnitAdapters map, then
     * the rewarded entry, keyed "rewardedVideo" or LevelPlay.AdFormat.REWARDED when that class
     * exists. The last step is that entry's mPlacementIdToListener map; any missing step yields
     * null.
     */
    fun findMediatorAd(): Any? {
        val vungleAdapter =
            LevelPlayAdHelper.resolveAdapterObject()?.let {
                (return@let ObjectFactory.findByName(it, "Vungle", 0))
            }
        val mAdUnitAdapters: Map<*, *>? = vungleAdapter?.let { fromObject ->
            FieldReader.read(fromObject, "mAdUnitAdapters", out = Map::class.java)
        }?.let { mAdUnitAdapters ->
            mAdUnitAdapters["rewardedVideo"] ?: if (AppUtils.isClassAvailable("com.unity3d.mediation.LevelPlay\$AdFormat")) {
                mAdUnitAdapters[LevelPlay.AdFormat.REWARDED]
            } else null
        }?.let { rewardedVideoData ->
            FieldReader.read(rewardedVideoData, "mPlacementIdToListener", out = Map::class.java)
        }
        // Only the first placement's listener is used, and its weak-reference target is returned
        // as the ad.
        val referenceToExternalAdObject = mAdUnitAdapters?.values?.firstOrNull()
        return referenceToExternalAdObject?.let {
            LevelPlayAdHelper.getWeakRefTarget(it)
        }
    }
}
