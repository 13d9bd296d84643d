/*
 * Loader that creates its adapter through a factory and chooses the ad object to pass on by
 * mediator SDK: for MAX it reads a bid response, and for LevelPlay or ironSource it looks up a
 * bidding adapter by reflection. Both paths set the params' destroyed flag and payload, to true
 * with the bid data when bidding is detected and to false otherwise. release() drops the factory,
 * so a later createAdapter call returns null.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData

class LevelPlayAdapter(override val adNetworkParams: AdNetworkParams) : AdLoaderBase() {

    private var adNetworkFactory: AdAdapterFactory? = DefaultAdapterFactory()

    init {
        prepare()
    }

    override fun createAdapter(): AdNetworkListener? {
        return adNetworkFactory?.create(adNetworkParams)
    }

    override fun getAdObject(): Any? {
        // Any other mediator gets the raw ad unchanged, and the destroyed flag and payload are
        // left as they were.
        return when (adNetworkParams.mediatorExtraData.adSdk) {
            AdSdk.MAX -> getMaxAd()
            AdSdk.LEVELPLAY, AdSdk.IRONSOURCE -> getLevelPlayAd()
            else -> adNetworkParams.ad
        }
    }

    override fun release() {
        adNetworkFactory = null
        super.release()
    }

    override fun getVoidResult(): Void? {
        return null
    }


    fun getServerData(ad: Any?): String? {
        // The class check guards the AdData lookup, so the payload is null whenever the ironSource
        // class is not on the classpath.
        return if (AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            ReflectionResolver.resolveByType(AdData::class.java, ad, 0)?.serverData
        } else {
            null
        }
    }

    fun getLevelPlayAd(): Any? {
        val isLevelPlayBidding =
            LevelPlayAdHelper.isBiddingInstance(adNetworkParams.ad)
        // A non-bidding instance yields null rather than the raw ad, unlike getMaxAd, which
        // returns the ad in both cases.
        if (!isLevelPlayBidding) {
            adNetworkParams.setDestroyed(false)
            return null
        }
        adNetworkParams.setDestroyed(true)
        // The payload is set even when no adapter matches, in which case getServerData receives
        // null.
        return findLevelPlayAd().also {
            adNetworkParams.setPayload(getServerData(it))
        }
    }

    fun getMaxAd(): Any? {

        val bidResponse = MaxAdUtils.getBidResponse(adNetworkParams.ad)
        val isMaxBidding = bidResponse != null

        // A null bid response counts as not bidding and also clears any payload set earlier.
        if (isMaxBidding) {
            adNetworkParams.setDestroyed(true)
            adNetworkParams.setPayload(bidResponse)
        } else {
            adNetworkParams.setDestroyed(false)
            adNetworkParams.setPayload(null)
        }

        return adNetworkParams.ad
    }


    fun findLevelPlayAd(): Any? {
        if (AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper")) {
            // fetching levelPlay instance helper
            val levelPlayAdHelper = LevelPlayAdHelper
            // fetching levelPlay adInfo
            val levelPlayAdInfo = levelPlayAdHelper.toLevelPlayAdInfo(adNetworkParams.ad)
            // fetching levelPlay adapter adId
            val adId = levelPlayAdInfo?.adId ?: return null
            // fetching levelPlay adapter list
            val adapters = ReflectionFetcher.fetch(levelPlayAdHelper.resolveAdapterObject(), adId, 0)
                ?.data ?: return null
            // The unchecked cast throws ClassCastException if the fetched data is not a Map.
            return (adapters as Map<*, *>)
                .asSequence()
                .filter { (k, v) ->
                    k.toString()
                        .contains(adId) &&
                            k.toString()
                                .contains("rewardedVideo-UnityAds") &&
                            levelPlayAdHelper.isLoadedSuccessfully(v)
                }
                .toList()
                .firstOrNull()
                ?.value?.let { adapter ->
                    // extract levelPlay bid adapter
                    // if found return match levelPlay bid ad from same bid adapter
                    levelPlayAdHelper.getAdapterInterface(adapter)
                }
        }
        // Reached only when the AdapterBaseWrapper class is absent, since every path inside the
        // check returns.
        return null
    }

}
