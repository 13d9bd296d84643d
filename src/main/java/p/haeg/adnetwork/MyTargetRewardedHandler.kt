package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

/**
 * Builder for MyTarget rewarded ad handling.
 * Extends [AdLoaderBase] to provide handling logic.
 */
internal class MyTargetRewardedHandler(private val adNetworkParams: MediationAdSession) : AdLoaderBase() {

    /**
     * Retrieves ad network parameters.
     *
     * @return [MediationAdSession] associated with this builder.
     */
    override fun getParams(): MediationAdSession {
        return adNetworkParams
    }

    /**
     * Retrieves the MyTarget ad object.
     *
     * @return MyTarget ad object, the raw ad for other mediators, or null.
     */
    override fun createAdObject(): Any? {
        return when (getParams().mediatorExtraData.mediatorSdk) {
            // Only these mediators get the MyTarget object built from the raw ad; all others pass
            // the raw ad through.
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM -> loadMyTargetObject()
            else -> getParams().ad
        }
    }

    /**
     * Creates a MyTarget rewarded ad adapter.
     *
     * @return [MyTargetRewardedAdapter] for MyTarget rewarded.
     */
    override fun createAdapter(): MyTargetRewardedAdapter {
        return MyTargetRewardedAdapter(getParams())
    }

    /**
     * Placeholder for retrieving SDK-specific ad object.
     *
     * @return null.
     */
    override fun createParams(): Nothing? {
        return null
    }

    /**
     * Loads the MyTarget ad object from configuration and raw ad.
     *
     * @return [BaseAd] instance or null.
     */
    fun loadMyTargetObject(): Any? {
        // Without the MyTarget SDK, null is returned before BaseAd is referenced.
        if (!AppUtils.isClassAvailable("com.my.target.common.BaseAd")) return null

        // An AdConfig must be registered for MyTarget rewarded; a missing or different
        // entry makes this cast throw.
        val myTargetConfig = AdSdkRegistry.getInstance().getConfig(AdSdk.MYTARGET, AdFormat.REWARDED) as AdConfig
        return ObjectFactory.create(
            AdObjectType.MYTARGET_REWARDED_OBJECT,
            BaseAd::class.java,
            getParams().ad,
            myTargetConfig.networkDetails.md
        )
    }
}
