/*
 * Turns the mediator's ad object into the Pangle rewarded object that
 * PangleRewardedAdNetworkAdapter tracks, choosing the path by mediator SDK. For AdMob, GAM, MAX,
 * AdMost and Gravite, it asks ObjectFactory for a PAGRewardedAd using the Pangle rewarded config.
 * For LevelPlay and ironSource, it walks a chain of adapter objects and listener maps, taking the
 * first value of each map. A null at any step of that chain ends it with null. Other mediators get
 * the session ad unchanged.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.ironsource.mediationsdk.AbstractAdapter
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter
import p.haeg.adapter.AppUtils

/**
 * Class responsible for resolving Pangle rewarded ad objects for different SDKs.
 */
class PangleRewardedResolver(private val adNetworkParams: MediationAdSession) :
    AdLoaderBase() {

    override fun getParams(): MediationAdSession = adNetworkParams

    override fun createParams(): AdDataBundle? = null

    /**
     * Resolve Pangle ad object based on MediationAdSession.
     *
     * @return Resolved Pangle ad object or null if not found.
     */
    override fun createAdObject(): Any? = when (adNetworkParams.mediatorExtraData.getMediatorSdk()) {
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> resolvePangleAdmob()
        AdSdk.LEVELPLAY, AdSdk.IRONSOURCE -> resolveLevelPlayAdapter()
        else -> adNetworkParams.ad
    }

    override fun createAdapter(): AdNetworkListener = PangleRewardedAdNetworkAdapter(adNetworkParams)

    /**
     * Resolve Pangle ad handler when the mediator is ironsource or levelplay.
     */
    fun resolveLevelPlayAdapter(): Any? {
        // Both ironSource classes must be loadable, because the chain below casts to
        // AbstractAdapter and creates a BaseAdAdapter.
        return if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter")
            || !AppUtils.isClassAvailable("com.ironsource.mediationsdk.AbstractAdapter")
        ) {
            null
        } else {
            // The chain runs in this order: find the "Pangle" adapter, take the first
            // rewarded-video listener, and unwrap its weak reference target. It then builds a
            // BaseAdAdapter from that target, builds an AbstractAdapter from it, and returns the
            // first value of its ad listener map. The cast to AbstractAdapter throws if the object
            // found is of another type.
            ObjectFactory.findByName(LevelPlayAdHelper.resolveAdapterObject(), "Pangle", 0)?.let { result ->
                getPropertyValue(
                    result as AbstractAdapter, "mSlotIdToRewardedVideoListener"
                )?.let {
                    ObjectFactory.create(BaseAdAdapter::class.java, LevelPlayAdHelper.getWeakRefTarget(it), 0)
                        ?.let {
                            ObjectFactory.create(AbstractAdapter::class.java, it, 0)
                                ?.let {
                                    getPropertyValue(it, "mSlotIdToRewardedVideoAdListener")
                                }
                        }
                }
            }
        }
    }

    /**
     * Resolve Pangle ad handler when the mediator is admob, gam, max, admost or gravite.
     */
    fun resolvePangleAdmob(): Any? {
        return if (!AppUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd")) {
            null
        } else {
            // The hard cast requires a PangleAdConfig to be registered for Pangle rewarded ads.
            val adConfig: PangleAdConfig =
                AdSdkRegistry.getInstance()
                    .getConfig(AdSdk.PANGLE, AdFormat.REWARDED) as PangleAdConfig
            // Only MAX uses maxObject, while ADMOB, GAM, ADMOST and GRAVITE all use googleObject.
            // For example, an ADMOST session pairs PANGLE_GOOGLE_OBJECT with googleObject.md.
            val (configObjectType, rewardId) =
                if (adNetworkParams.mediatorExtraData
                        .getMediatorSdk() == AdSdk.MAX
                ) {
                // The !! throws when the selected entry has no md value, so the config must supply
                // it for each mediator used.
                AdObjectType.PANGLE_MAX_OBJECT to adConfig.maxObject.md!!
            } else {
                AdObjectType.PANGLE_GOOGLE_OBJECT to adConfig.googleObject.md!!
            }

            ObjectFactory.create(
                configObjectType,
                PAGRewardedAd::class.java,
                adNetworkParams.ad,
                rewardId,
            )
        }
    }

    fun getPropertyValue(abstractAdapter: AbstractAdapter, propertyName: String): Any? {
        val rewardedTypeValue =
            FieldReader.read(
                abstractAdapter,
                propertyName,
                out = Map::class.java,
            )
        // Returns the first value in the map's iteration order. It is null when the field cannot
        // be read as a Map or the map is empty.
        return rewardedTypeValue?.values?.firstOrNull()
    }
}
