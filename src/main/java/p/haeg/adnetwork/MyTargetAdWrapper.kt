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


    override val nullBanner: Nothing? = null
    override val nullInterstitial: Nothing? = null
    override val nullView: Nothing? = null

    init {
        // Kept weakly so this wrapper does not keep the ad object alive.
        this.adView = WeakReference(adObject)
    }

    /**
     * The argument is ignored; the ad id always comes from the extractor.
     */
    override fun getAdInfoString(objectToSearch: Any?): String? {
        return extractor.adId
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.MYTARGET
    }

    /**
     * getAdSdk is fixed to MYTARGET, while this reports the mediator's SDK.
     */
    override fun getAdSdkOrNone(): AdSdk {
        return extraData.adSdk
    }

    override fun getAdContainer(): ViewGroup? {
        // Null when the container is not a ViewGroup.
        return extraData.container as? ViewGroup
    }

    override fun getAdUnitId(): String {
        return extraData.adUnitId
    }

    override fun getExtractorAdInfo(): CreativeType? {
        return extractor.creativeType
    }

    override fun getAdMediaData(): AdViewHolder2<*>? {
        return extractor
    }

    override fun getMediatorName(): String? {
        return extraData.adNetworkTag
    }

    override fun getAdDimensions(): AdDimensions {
        return extraData.getNativeAdSlot(format)
    }

    override fun getAdCategory(): AdCallback {
        return extractor.adType
    }

    override fun getSource(): String? {
        return extractor.source
    }

    override fun onAdLoaded(data: Any?) {
        // Binds only while the weak reference has not been cleared.
        weakAdView?.apply {
            extractor.bindAdView(this)
        }
    }

    override fun stopTracking() {
        extractor.release()
    }

    override fun destroy() {
        // Superclass teardown runs first, then the extractor and extra data are released.
        super.destroy()
        extractor.reset()
        extraData.release()
    }
}
