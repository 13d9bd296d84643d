package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.unity3d.mediation.LevelPlayAdInfo
import io.bidmachine.BidMachineAd

internal class RewardedAdLoader(
    private val adNetworkParams: AdNetworkParams
) : AdLoaderBase() {

    override fun getParams(): AdNetworkParams = adNetworkParams
    /**
     * No bundle is built, so cachedParams stays null and getOrCreateParams calls this again each
     * time.
     */
    override fun createParams(): Nothing? = null

    override fun createAdapter(): AdNetworkListener? =
        RewardedAdFactory().create(params = getParams())

    override fun createAdObject(): Any? {
        return when (getParams().mediatorData.adSdk) {
            // For these mediators the BidMachine object is resolved from the ad reference.
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                BidMachineAdObjectResolver.getBidMachineAdObject(
                    AdFormat.REWARDED, getParams().adReference
                )
            }

            AdSdk.LEVELPLAY,
            AdSdk.IRONSOURCE -> {
                // LevelPlay and IronSource go through the adapter wrapper lookup instead.
                findBidMachineAd()
            }

            else -> getParams().adReference
        }
    }


    fun findBidMachineAd(): Any? {
        // Both classes must be present; a null result keeps the original adReference in
        // getOrCreateAdRef.
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper")) return null
        if (!AppUtils.isClassAvailable("io.bidmachine.BidMachineAd")) return null
        val adInfo: LevelPlayAdInfo? = LevelPlayAdHelper.toLevelPlayAdInfo(getParams().adReference)
        val instanceId = adInfo?.adId
        val adapterWrapper = LevelPlayAdHelper.resolveAdapterObject()
        return ObjectExplorer.findField(adapterWrapper, instanceId, depth = 0)
            ?.value?.let { fld ->
                kh.v_2.o0(fld.filter { (k, v) ->
                    val key = k.toString()
                    // An entry qualifies only when an instance id exists, its key passes both
                    // string checks against that id and "rewardedVideo-BidMachine", and its value
                    // loaded successfully.
                    instanceId != null &&
                            ok.p_2.f0(key, instanceId, false) &&
                            ok.p_2.f0(key, "rewardedVideo-BidMachine", false) &&
                            LevelPlayAdHelper.isLoadedSuccessfully(v)
                }.values)?.let(LevelPlayAdHelper::getAdapterInterface)
            }.let {
                // Runs on the lookup result whether or not it is null, searching up to method
                // depth 9.
                ObjectFactory.create(
                    targetType = BidMachineAd::class.java,
                    instance = it,
                    methodDepth = 9
                )
            }
    }
}
