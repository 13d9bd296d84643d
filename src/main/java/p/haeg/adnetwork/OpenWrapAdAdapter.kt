/*
 * Adapts an OpenWrap ad for the banner base class. From construction it holds the ad object
 * through a weak reference. It forwards start, destroy and load events to the metadata extractor,
 * and answers unit id, network name and mediator questions from the mediator extra data. On load,
 * the held reference goes to the extractor's parseAdMarkup instead of the callback's data, and
 * nothing is parsed once no reference is held.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class OpenWrapAdAdapter(
    adObject: Any,
    classNameList: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private val extractor: MetaDataExtractor<Any>,
    eventBus: EventBus
) : BannerAdapterBase(classNameList, eventBus), AdEventCallbacks {

    init {
        setAdReference(WeakReference(adObject))
    }

    fun onAdStart() {
        extractor.start()
    }

    fun destroyAd() {
        extractor.release()
    }

    fun getAdContainer(): ViewGroup? = mediatorExtraData.getAdView() as? ViewGroup

    override fun getAdUnitId(): String = mediatorExtraData.getAdUnitId()

    fun getExtractor(): MetaDataExtractor<*> {
        return this.extractor
    }

    fun getAdNetworkName(): String = mediatorExtraData.getAdNetworkName()


    fun getAdType(): AdCallback? {
        return extractor.adCategory()
    }

    override fun onAdLoaded(data: Any?) {
        getAdReference()?.also { extractor.parseAdMarkup(it) }
    }

    /**
     * This adapter always reports its ad as not expired.
     */
    fun isExpired(): Boolean {
        return false
    }

    /**
     * Returns the same SDK whatever the mediator is.
     */
    fun getAdSdk(): AdSdk {
        return AdSdk.OPEN_WRAP_DFP
    }

    fun getMediatorName(): String = mediatorExtraData.getMediatorSdk().getName()

    fun getMediatorSdk(): AdSdk = mediatorExtraData.getMediatorSdk()

    val nullValue: Nothing? = null
    val nullResult: Nothing? = null
}
