package p.haeg.adapter

import android.app.Activity
import p.haeg.adnetwork.AdAdapter
import p.haeg.adnetwork.FeaturesController
import p.haeg.adnetwork.MediationAdSession
import p.haeg.adnetwork.MediatorExtraData

/**
 * [AdAdapter] as the `p/haeg/adapter` adapters extend it: the network's ad is kept in a wrapper [W] (built by
 * [createAdWrapper] instead of an ad unit) and [refresh] follows a banner's next ad.
 */
abstract class WrappedAdAdapter<W, P>(
    params: MediationAdSession,
    features: FeaturesController?,
    doTrackAdClosedExternally: Boolean
) : AdAdapter(params, features, doTrackAdClosedExternally) {

    @JvmField
    protected var adWrapper: W? = null

    fun getFeatureManager(): FeaturesController? = getFeatures()

    fun setupAd(adNetworkView: Any?, mediatorExtraData: MediatorExtraData?, currentActivity: Activity?) =
        setupAd(adNetworkView, mediatorExtraData, currentActivity, null)

    override fun createAdUnit(adNetworkView: Any?, mediatorExtraData: MediatorExtraData?) =
        createAdWrapper(adNetworkView, mediatorExtraData)

    abstract fun createAdWrapper(adView: Any?, mediatorExtraData: MediatorExtraData?)

    /** A banner's next ad: the current one is no longer followed. */
    open fun refresh() {
        stopTracking()
        adWrapper = null
    }
}
