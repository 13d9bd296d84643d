/*
 * Adapts a MyTarget ad object to the banner adapter base. The ad is held only through a weak
 * reference; creative facts such as id, type, source and category come from the metadata
 * extractor, while unit id, container view, mediator SDK and network name come from the mediator
 * extra data. onAdLoaded has the extractor parse the referenced ad, and destroy tears down the
 * base first, then the extractor and the extra data.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class MyTargetAdWrapper(
    adObject: Any,
    classNameList: List<String>?,
    private val format: AdFormat,
    private val extraData: MediatorExtraData, private val extractor: MyTargetMetaData,
    eventBus: EventBus
) : BannerAdapterBase(classNameList, eventBus), AdEventCallbacks {


    val nullBanner: Nothing? = null
    val nullInterstitial: Nothing? = null
    val nullView: Nothing? = null

    init {
        // A weak reference lets the ad object be collected even while this wrapper is alive.
        setAdReference(WeakReference(adObject))
    }

    /**
     * The argument is ignored; the creative id always comes from the extractor.
     */
    fun getAdInfoString(objectToSearch: Any?): String? {
        return extractor.getCreativeId()
    }

    fun getAdSdk(): AdSdk {
        return AdSdk.MYTARGET
    }

    /**
     * Unlike getAdSdk, this reports the mediating SDK recorded in the extra data.
     */
    fun getAdSdkOrNone(): AdSdk {
        return extraData.adSdk
    }

    fun getAdContainer(): ViewGroup? {
        // Null when the mediator's view is absent or is not a ViewGroup.
        return extraData.adView as? ViewGroup
    }

    override fun getAdUnitId(): String {
        return extraData.adUnitId
    }

    fun getExtractorAdInfo(): CreativeType? {
        return extractor.getCreativeType()
    }

    fun getAdMediaData(): MetaDataExtractor<*>? {
        return extractor
    }

    fun getMediatorName(): String? {
        return extraData.adNetworkName
    }

    // The ad's dimensions (getAdDimensions: AdDimensions, MediatorExtraData.getNativeAdSlot) stay out: nowhere in the
    // tree, and nothing asks the ad unit for them.
    // override fun getAdDimensions(): AdDimensions {
    //     return extraData.getNativeAdSlot(format)
    // }

    fun getAdCategory(): AdCallback {
        return extractor.getAdType()
    }

    fun getSource(): String? {
        return extractor.getSource()
    }

    override fun onAdLoaded(data: Any?) {
        // Nothing is parsed once the ad object has been collected.
        getAdReference()?.apply {
            extractor.parseAdMarkup(this)
        }
    }

    /**
     * Releases only the extractor; the extra data stays usable until destroy.
     */
    fun stopTracking() {
        extractor.release()
    }

    override fun destroy() {
        super.destroy()
        extractor.clear()
        extraData.release()
    }
}
