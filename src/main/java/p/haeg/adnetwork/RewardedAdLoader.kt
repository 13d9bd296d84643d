/*
 * Supplies AdLoaderBase with a rewarded-ad session, no params bundle and a BidMachineRewardedAd
 * adapter. createAdObject picks the ad object by mediator SDK. For three SDKs it is resolved
 * through BidMachineAdObjectResolver. For LevelPlay and IronSource it is found by walking the
 * mediation adapter maps. For any other SDK the session ad is used as is.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.unity3d.mediation.LevelPlayAdInfo
import io.bidmachine.BidMachineAd
import p.haeg.adapter.AppUtils

internal class RewardedAdLoader(
    private val adNetworkParams: MediationAdSession
) : AdLoaderBase() {

    override fun getParams(): MediationAdSession = adNetworkParams
    override fun createParams(): Nothing? = null

    override fun createAdapter(): AdNetworkListener? =
        BidMachineRewardedAd(getParams())

    override fun createAdObject(): Any? {
        return when (getParams().mediatorExtraData.adSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                BidMachineAdObjectResolver.getBidMachineAdObject(
                    AdFormat.REWARDED, getParams().ad
                )
            }

            AdSdk.LEVELPLAY,
            AdSdk.IRONSOURCE -> {
                findBidMachineAd()
            }

            else -> getParams().ad
        }
    }


    fun findBidMachineAd(): Any? {
        // Both classes must be on the classpath; otherwise null is returned and the session ad is
        // kept, since AdLoaderBase replaces it only with a non-null result.
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper")) return null
        if (!AppUtils.isClassAvailable("io.bidmachine.BidMachineAd")) return null
        val adInfo: LevelPlayAdInfo? = LevelPlayAdHelper.toLevelPlayAdInfo(getParams().ad)
        val instanceId = adInfo?.getAdId()
        val adapterWrapper = LevelPlayAdHelper.resolveAdapterObject()
        return AdFetcher.findMapWithKey(adapterWrapper, instanceId, depth = 0)
            ?.let { fld ->
                (fld.filter { (k, v) ->
                    val key = k.toString()
                    // An entry qualifies only when its key contains both the instance id and the
                    // rewarded BidMachine marker and its value loaded successfully; the first such
                    // entry is taken.
                    instanceId != null &&
                            key.contains(instanceId, false) &&
                            key.contains("rewardedVideo-BidMachine", false) &&
                            LevelPlayAdHelper.isLoadedSuccessfully(v)
                }.values).firstOrNull()?.let(LevelPlayAdHelper::getAdapterInterface)
            }.let {
                ObjectFactory.create(
                    targetClass = BidMachineAd::class.java,
                    root = it,
                    depth = 9
                )
            }
    }
}
