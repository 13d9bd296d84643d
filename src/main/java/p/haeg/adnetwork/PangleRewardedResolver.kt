package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.ironsource.mediationsdk.AbstractAdapter
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter

/**
 * Class responsible for resolving Pangle rewarded ad objects for different SDKs.
 */
class PangleRewardedResolver(override val adNetworkParams: MediationAdSession) :
    AdLoaderBase() {

    override fun unsupported(): Void? = null

    /**
     * Resolve Pangle ad object based on MediationAdSession.
     *
     * @return Resolved Pangle ad object or null if not found.
     */
    override fun resolveAdObject(): Any? = when (adNetworkParams.getMediatorExtraData().getMediatorSdk()) {
        // MAX shares the Google path, and resolvePangleAdmob picks the MAX detail set by checking
        // the mediator.
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> resolvePangleAdmob()
        AdSdk.LEVELPLAY, AdSdk.IRONSOURCE -> resolveLevelPlayAdapter()
        else -> adNetworkParams.getAdObject()
    }

    override fun createBidderHelper(): PangleRewardedHelper = PangleRewardedHelper(adNetworkParams)

    /**
     * Resolve Pangle ad handler when the mediator is ironsource or levelplay.
     */
    fun resolveLevelPlayAdapter(): Any? {
        // Both ironSource classes must be present, because the chain below casts to them and
        // searches for them.
        return if (!ClassChecker.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter")
            || !ClassChecker.isClassAvailable("com.ironsource.mediationsdk.AbstractAdapter")
        ) {
            null
        } else {
            // The walk goes adapter, then rewarded listener, then its BaseAdAdapter, then the
            // AbstractAdapter inside it, then Pangle's listener map. Any missing step yields null.
            ObjectFinder.findAdapter(IronSourceHelper.getAdapters(), "Pangle", 0)?.let { result ->
                getPropertyValue(
                    result.getResult() as AbstractAdapter, "mSlotIdToRewardedVideoListener"
                )?.let {
                    ObjectFinder.findInstance(BaseAdAdapter::class.java, IronSourceHelper.getAdapterFromListener(it), 0)
                        ?.let {
                            ObjectFinder.findInstance(AbstractAdapter::class.java, it, 0)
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
        return if (!ClassChecker.isClassAvailable("com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd")) {
            null
        } else {
            // The cast throws if the registry holds a different config type for Pangle rewarded
            // ads.
            val adConfig: PangleAdConfig =
                AdSdkRegistry.getInstance()
                    .getConfig(AdSdk.PANGLE, AdFormat.REWARDED) as PangleAdConfig
            val (configObjectType, rewardId) =
                if (adNetworkParams.getMediatorExtraData()
                        .getMediatorSdk() == AdSdk.MAX
                ) {
                // The !! throws when the chosen details have no md.
                AdObjectType.PANGLE_MAX_OBJECT to adConfig.getMaxDetails().md!!
            } else {
                AdObjectType.PANGLE_GOOGLE_OBJECT to adConfig.getGoogleDetails().md!!
            }

            ObjectFinder.findObject(
                configObjectType,
                PAGRewardedAd::class.java,
                adNetworkParams.getAdObject(),
                rewardId,
            )
        }
    }

    /**
     * This returns the first value of the named map field, or null when the field is absent or the
     * map is empty.
     */
    fun getPropertyValue(abstractAdapter: AbstractAdapter, propertyName: String): Any? {
        val rewardedTypeValue =
            FieldReader.getFieldValue(
                abstractAdapter,
                propertyName,
                Map::class.java,
            )
        return rewardedTypeValue?.values?.firstOrNull()
    }
}
