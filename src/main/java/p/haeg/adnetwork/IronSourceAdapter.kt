/*
 * Resolves the ad object for an IronSource session according to the mediator. Under MAX the raw ad
 * is returned, and a bid response, when present, becomes the payload with isDestroyed set to true.
 * Under IronSource or LevelPlay, a bidding instance looks up the matching loaded rewarded adapter
 * and takes its server data as the payload, while a non-bidding instance returns Unit with
 * isDestroyed false. Any other mediator gets the raw ad.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData

internal class IronSourceAdapter(override val adNetworkParams: MediationAdSession) : AdLoaderBase() {
    override fun createMetaData(): AdNetworkListener {
        return IronSourceListenerFactory().create(adNetworkParams)
    }

    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediationSdk) {
            AdSdk.MAX -> handleMaxAd()
            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> handleIronSourceAd()
            else -> adNetworkParams.ad
        }
    }

    override fun getAdView(): Nothing? = null

    private fun handleIronSourceAd(): Any? {
        // For a bidding instance, isDestroyed is set to true even when no rewarded adapter is
        // found; null is then returned, and payload is whatever extractServerData yields for null.
        return if (LevelPlayAdHelper.instance.isBiddingInstance(adNetworkParams.ad)) {
            adNetworkParams.isDestroyed = true
            val rewardedAd = findRewardedAd()
            adNetworkParams.payload = extractServerData(rewardedAd)
            rewardedAd
        } else {
            adNetworkParams.isDestroyed = false
            Unit
        }
    }

    private fun extractServerData(adObject: Any?): String? {
        // The class check comes first so AdData is never resolved when the IronSource SDK is not
        // on the classpath; null is returned in that case.
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            return null
        }
        return ObjectFactory.create(
            AdData::class.java,
            adObject,
            0
        )?.serverData
    }

    private fun findRewardedAd(): Any? {
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper")) return null

        val levelPlayAdHelper = LevelPlayAdHelper.instance

        // A missing wrapper class, ad id or fetched adapter map each end the lookup with null.
        val adId = levelPlayAdHelper.toLevelPlayAdInfo(adNetworkParams.ad)?.adId ?: return null
        val adapters: Any =
            AdFetcher.fetchForKey(levelPlayAdHelper.resolveAdapterObject(), adId, 2)?.dataAs() ?: return null
        // First loaded rewarded IronSource entry whose key carries the ad id
        val entry = (adapters as Map<*, *>).asSequence()
            .filter { it: Map.Entry<*, *> ->
                it.key.toString().contains(adId) &&
                        it.key.toString().contains("rewardedVideo-IronSource") &&
                        LevelPlayAdHelper.instance.isLoadedSuccessfully(it.value)
            }.toList().firstOrNull()
        // For example, with ad id "abc" only a loaded entry whose key contains both "abc" and
        // "rewardedVideo-IronSource" qualifies. Its value is converted by getAdapterInterface, and
        // with no match the result is null.
        return entry?.value?.let { v ->
            levelPlayAdHelper.getAdapterInterface(v)
        }
    }


    private fun handleMaxAd(): Any? {
        // Both fields are reset on every call, so a missing bid response clears a payload left
        // over from an earlier call.
        adNetworkParams.apply {
            val bidResponse = MaxAdUtils.getBidResponse(adNetworkParams.ad)
            if (bidResponse != null) {
                isDestroyed = true
                payload = bidResponse
            } else {
                isDestroyed = false
                payload = null
            }
        }
        return adNetworkParams.ad
    }
}
