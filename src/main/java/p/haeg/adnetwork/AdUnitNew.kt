package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * A network's ad unit that reads its ad through the network's meta-data extractor: the loaded view (else the ad the
 * unit was made for) is handed to [metaData]; the unit id is the one the mediator asked under.
 */
class AdUnitNew(
    adNetworkView: Any,
    private val rewardedAdObject: Any?,
    val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private val metaData: MetaDataExtractor<Any>,
    features: FeaturesController?
) : BannerAdapterBase(features?.featuresParams?.displayActivityClassNameList, features?.featuresParams?.eventBus) {

    init {
        setAdReference(WeakReference(adNetworkView))
    }

    override fun onAdLoaded(ad: Any?) {
        (ad ?: getAdReference()?.get())?.let { metaData.parseAdMarkup(WeakReference(it)) }
    }

    override fun getAdUnitId(): String? = mediatorExtraData.adUnitId

    override fun destroy() {
        super.destroy()
        metaData.release()
    }
}
