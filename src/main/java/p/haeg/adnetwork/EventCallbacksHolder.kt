package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference

/**
 * A banner's ad unit (what InMobi's banner adapter builds for the ad it follows): the ad's view, the mediator's data
 * and the ad's meta-data extractor, whose data and data type the adapter reads when the ad loads.
 */
class EventCallbacksHolder(
    adView: Any?,
    private val mediatorExtraData: MediatorExtraData,
    private val dataExtractor: MetaDataExtractor<*>?
) : BannerAdapterBase(null, null) {

    init {
        adView?.let { setAdReference(WeakReference(it)) }
    }

    /** The ad's template; a banner's extractor names none. */
    fun getNativeFormatClass(): AdCallback? = null

    fun getDataExtractor(): MetaDataExtractor<*>? = dataExtractor

    fun getAdDataType(): AdDataType = dataExtractor?.dataType ?: AdDataType.UNKNOWN

    override fun getAdUnitId(): String? = mediatorExtraData.adUnitId
}
