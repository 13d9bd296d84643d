/*
 * Finds the BidMachine interstitial ad object for a session based on the mediating SDK. ADMOB, GAM
 * and MAX delegate to BidMachineAdObjectResolver. IRONSOURCE and LEVELPLAY walk the BidMachine
 * wrapper's adapter map by reflection. Any other SDK gets the session's ad unchanged.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.unity3d.mediation.LevelPlay
import io.bidmachine.BidMachineAd

class BidMachineInterstitialResolver(private val params: MediationAdSession) : AdLoaderBase() {

    override fun getParams(): MediationAdSession = params

    override fun createAdapter(): AdNetworkListener? {
        return BidMachineInterstitialAdapter(params)
    }

    override fun createAdObject(): Any? = when (params.mediatorExtraData.adSdk) {
        AdSdk.ADMOB,
        AdSdk.GAM,
        AdSdk.MAX -> BidMachineAdObjectResolver
            .getBidMachineAdObject(AdFormat.INTERSTITIAL, params.ad)

        AdSdk.IRONSOURCE,
        AdSdk.LEVELPLAY -> findBidMachineAd()

        else -> params.ad
    }

    override fun createParams(): Nothing? = null

    /**
     * md comes from the registered poller config and falls back to 10 without it. A found
     * BidMachineAd replaces AdLoaderBase.sharedExtras with a one-entry map keyed by the session's
     * adUnitId. The params.ad fallback applies only when the mInterstitialAd read fails; a missing
     * wrapper or adapter yields null.
     */
    private fun findBidMachineAd(): Any? {
        return params.ad?.let { ad ->
            val md = findBidMachineAdapter()?.levelPlayAdapter?.md
            ObjectFactory.findByName(ad, "BidMachine", md ?: 10)
                ?.let { wrapper -> FieldReader.read(wrapper, "mAdUnitAdapters", out = Map::class.java) }
                ?.let { map -> map[LevelPlay.AdFormat.INTERSTITIAL] }
                ?.let { adapter ->
                    FieldReader.read(adapter, "mInterstitialAd", 0, BidMachineAd::class.java)
                        ?.also { bidMachineAd ->
                            params.mediatorExtraData.adUnitId?.let { zoneId ->
                                AdLoaderBase.sharedExtras = mapOf(zoneId to bidMachineAd)
                            }
                        } ?: params.ad
                }
        }
    }

    /**
     * Returns null when the registered BID_MACHINE interstitial config is not a
     * LevelPlayPollerConfig.
     */
    private fun findBidMachineAdapter(): LevelPlayPollerConfig? {
        val sdkAdapter =
            AdSdkRegistry.getInstance()
                .getConfig(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL)

        return sdkAdapter as? LevelPlayPollerConfig
    }

}
