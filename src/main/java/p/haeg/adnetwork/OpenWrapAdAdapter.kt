package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class OpenWrapAdAdapter(
    adObject: Any,
    private val classNameList: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private val extractor: AdDataExtractor<Any>,
    eventBus: EventBus
) : BannerAdapterBase(classNameList, eventBus), AdEventCallbacks {

    init {
        // Held weakly, so the adapter does not keep the ad alive.
        setAdReference(WeakReference(adObject))
    }

    override fun onAdStart() {
        super.onAdStart()
        extractor.onAdStart()
        mediatorExtraData.onAdStart()
    }

    /**
     * Only the extractor is released here.
     */
    override fun destroyAd() {
        extractor.destroy()
    }

    override fun getAdSession(): AdSession {
        return extractor.getAdSession()
    }

    /**
     * Null when the mediator's view is not a ViewGroup.
     */
    override fun getAdContainer(): ViewGroup? = mediatorExtraData.getAdView() as? ViewGroup

    override fun getAdUnitId(): String = mediatorExtraData.getAdUnitId()

    override fun getAdTitle(): String = extractor.getAdTitle()

    override fun getExtractor(): AdMediaData<*> {
        return this.extractor
    }

    override fun getAdNetworkName(): String = extractor.getAdNetworkName()


    override fun getAdType(): AdCategory {
        return extractor.getAdType()
    }

    override fun onAdLoaded(data: Any?) {
        // If the ad has been collected, nothing is forwarded. The data argument is not used.
        getAdReference()?.also { extractor.onAdLoaded(it) }
    }

    override fun isExpired(): Boolean {
        // Ads from this adapter are never reported as expired.
        return false
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.OPEN_WRAP_DFP
    }

    override fun getMediatorName(): String = mediatorExtraData.getMediatorName()

    override fun createMediatorData(): NativeAdSlot {
        return mediatorExtraData.createMediatorData(adFormat)
    }

    override fun getMediatorSdk(): AdSdk = mediatorExtraData.getMediatorSdk()

    override val nullValue: Nothing? = null
    override val nullResult: Nothing? = null

    /**
     * objectToSearch is ignored; the descriptor always comes from the extractor.
     */
    override fun getAdDescriptor(objectToSearch: Any?): String {
        return extractor.getAdDescriptor()
    }
}
