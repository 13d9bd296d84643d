/*
 * Resolves the rewarded ad object for a mediation session. For AdMob, GAM, MAX, AdMost and Gravite
 * it wraps the raw ad as a Moloco FullscreenAd. For LevelPlay and ironSource it finds the Moloco
 * adapter entry for the ad's auction in the LevelPlay adapter map. Any other mediator gets the raw
 * ad unchanged. The LevelPlay path also writes destroyed and payload onto the shared session.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.moloco.sdk.publisher.FullscreenAd
import com.unity3d.mediation.LevelPlayAdInfo
import p.haeg.adapter.AppUtils

class RewardedAdHandler(private val adNetworkParams: MediationAdSession) : AdLoaderBase() {
    /**
     * Adapter choice is delegated entirely to RewardedAdapterFactory.
     */
    override fun createAdapter(): AdNetworkListener = RewardedAdapterFactory().createAdapter(getParams())

    override fun createParams(): Nothing? = null

    override fun getParams(): MediationAdSession = adNetworkParams

    override fun createAdObject(): Any? =
        when (getParams().mediatorExtraData.adSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> loadMolocoObject()
            AdSdk.LEVELPLAY, AdSdk.IRONSOURCE -> loadLevelPlayObject()
            else -> getParams().ad
        }

    /**
     * Only bidding instances are searched. Payload receives the server data that findServerData
     * accepts through isCorrectAdData.
     */
    fun loadLevelPlayObject(): Any? =
        if (LevelPlayAdHelper.isBiddingInstance(getParams().ad)) {
            getParams().destroyed = true

            getParams().payload = (
                LevelPlayAdHelper.findServerData(
                    getParams().ad,
                    IsCorrectAdDataRef(this)
                )
            )

            fetchLevelPlayInfo()
        } else {
            // A non-bidding instance clears destroyed and yields null, not the raw ad.
            getParams().destroyed = false
            null
        }

    fun fetchLevelPlayInfo(): Any? {
        val levelPlayAdInfo: LevelPlayAdInfo? = LevelPlayAdHelper.toLevelPlayAdInfo(getParams().ad)
        // Without an ad id there is nothing to match entries against, so null is returned.
        val auctionId = levelPlayAdInfo?.getAdId() ?: return null
        val response = AdFetcher.findMapWithKey(LevelPlayAdHelper.resolveAdapterObject(), auctionId, 0)
        // A missing map ends the lookup with null.
        val rawData = response?.asSequence() ?: return null

        // An entry matches only when its key text contains both the auction id and
        // "rewardedVideo-Moloco" and its value loaded successfully. For example, auction "abc"
        // matches the key "abc-rewardedVideo-Moloco-1". The first match wins.
        val matchedEntry = rawData
            .filter(MatchAuctionEntry(auctionId))
            .toList()
            .firstOrNull()

        return matchedEntry?.let { LevelPlayAdHelper.getAdapterInterface(it) }
    }

    fun isCorrectAdData(identificationData: Any?): Boolean {
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) return false
        val adData = identificationData as? AdData ?: return false
        // Missing metadata gives an empty auction id, which disables the auction match, so only
        // the ad unit id can accept the data.
        val auctionId = getParams().mediatorExtraData.metaData?.optString(
            "auctionId"
        ) ?: ""
        val unitId = adData.configuration?.get("adUnitId") as? String
        val serverData = adData.serverData
        // Either test is enough. When both unit ids are null they compare equal and the data is
        // accepted.
        val hasUnitId = unitId == getParams().mediatorExtraData.adUnitId
        val hasAuction =
            auctionId.isNotEmpty() && serverData?.contains(auctionId, false) == true

        return hasUnitId || hasAuction
    }

    fun loadMolocoObject(): Any? {
        if (!AppUtils.isClassAvailable("com.moloco.sdk.publisher.FullscreenAd")) return null
        // The safe cast means a missing or differently typed Moloco config falls back to md 0
        // instead of throwing.
        val molocoObject =
            (AdSdkRegistry.getInstance()
                .getConfig(AdSdk.MOLOCO, AdFormat.REWARDED) as? MolocoConfig)
                ?.getObjConfig()
                ?.md
                ?: 0
        // If ObjectFactory returns null, the raw ad is returned instead. This method yields null
        // only when the Moloco class is absent.
        return ObjectFactory.create<FullscreenAd>(
            AdObjectType.MOLOCO_REWARDED_OBJECT,
            FullscreenAd::class.java,
            getParams().ad,
            molocoObject
        ) ?: getParams().ad
    }

    /**
     * Wraps isCorrectAdData as a function value so findServerData can test candidate data.
     */
    private class IsCorrectAdDataRef(private val handler: RewardedAdHandler) : (Any?) -> Boolean {
        override fun invoke(identificationData: Any?) =
            handler.isCorrectAdData(identificationData)
    }

    /**
     * A key is matched on its string form, so any key type works.
     */
    private class MatchAuctionEntry(private val auctionId: String) :
        (Map.Entry<*, *>) -> Boolean {
        override fun invoke(entry: Map.Entry<*, *>): Boolean {
            val adNetworkKey = entry.key
            val networkObject = entry.value
            val keyString = "$adNetworkKey"

            return keyString.contains(auctionId, false) &&
                    keyString.contains("rewardedVideo-Moloco", false) &&
                    LevelPlayAdHelper.isLoadedSuccessfully(networkObject)
        }
    }
}
