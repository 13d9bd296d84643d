/*
 * Loader for mediated ads that builds its listener from an InterstitialAdFactory created at
 * construction. release drops that factory, after which createAdapter returns null. For MAX it
 * stores any bid response on the params. For IronSource and LevelPlay it waits for server data
 * that isCorrectAdData accepts and stores that instead. Every other mediator gets the raw ad.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData

internal class MediatorAdAdapter(private val params: AdNetworkParams) : AdLoaderBase() {
    private var adFactory: AdAdapterFactory? = InterstitialAdFactory()

    init {
        // Property initializers run before this block, so adFactory is already assigned when
        // initAdapter runs.
        initAdapter()
    }

    private fun isCorrectAdData(identificationData: Any?): Boolean {
        // The class check keeps the AdData cast from touching the type when the IronSource SDK is
        // absent; any input that is not AdData returns false.
        if (AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")){
            (identificationData as? AdData)?.let { adData1 ->
                val auctionId = params.getMediatorExtraData().getAuctionData()?.optString("auctionId") ?: ""
                // The zone id comes from the configuration map. A null zone id compares equal to a
                // null ad unit id, and that counts as a match.
                val adMobId = adData1.getConfiguration()?.get(KEY_ZONE_ID) as? String?
                val adDataMobId = adData1.getServerData()
                // Matches either by zone id or by the auction id carried in the server data
                if ((adMobId == params.getMediatorExtraData().getAdUnitId() || adMobId == params.getMediatorExtraData().getMediationAdUnitId()) || (auctionId.isNotEmpty() && adDataMobId != null && ok.p_2.f0(adDataMobId, auctionId, false))) {
                    return true
                }
            }
        }
        return false
    }

    override fun createAdapter(): AdNetworkListener? {
        return adFactory?.create(params)
    }

    override fun getAdObject(): Any? {
        return when (params.getMediatorExtraData().getMediatorSdk()) {
            AdSdk.MAX -> loadMaxAd()
            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> loadAdWithCallback()
            else -> {
                params.getAd()
            }
        }
    }

    override fun getParams(): AdNetworkParams {
        return this.params
    }

    override fun createNativeAdData() = null

    override fun release() {
        adFactory = null
        super.release()
    }

    private fun loadAdWithCallback(): Any? {
        return SafeRunner.runSafely {
            // The block's own value is always null, so this branch gives no ad object. Its effect
            // is to set destroyed and payload on params, and both are reset when no matching
            // server data is found.
            LevelPlayAdHelper.findServerDataWhenLoaded(padObject = params.getAd(), shouldReturnValue = { isCorrectAdData(it) })?.let {
                params.apply {
                    setDestroyed(true)
                    setPayload(it)
                }
            } ?: run { params.apply {
                setDestroyed(false)
                setPayload(null)
            } }
            null
        }
    }

    private fun loadMaxAd(): Any? {
        MaxAdUtils.getBidResponse(params.getAd())?.let {
            params.apply {
                setDestroyed(true)
                setPayload(it)
            }
        } ?: run { params.apply {
            setDestroyed(false)
            setPayload(null)
        } }

        // Unlike the LevelPlay path, this returns the ad even when no bid response was found.
        return params.getAd()
    }

    companion object {
        private const val KEY_ZONE_ID = "zoneId"
    }
}
