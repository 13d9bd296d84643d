package p.haeg.adnetwork

import android.app.Activity
import android.view.ViewGroup
import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference

/**
 * Exposes the extractor's output and the given network properties as AdData2. Creative id, ad unit
 * and format come from the properties, and content comes from the extractor.
 */
class MediationAdWrapper2(
    private val mediation: AdSdk,
    private val mediationView: Any?,
    private val adQualityAdNetworkProperties: AdQualityAdNetworkProperties,
    private val extractor: MetaDataExtractor<Any>
) : AdData2, AdEventCallbacks {

    override fun getCreativeId(objectToSearch: Any?): String? {
        return adQualityAdNetworkProperties.creativeId
    }

    override fun getCreativeText(): String {
        return extractor.getCreativeText()
    }


    override fun isSupported(): Boolean {
        return true
    }

    override fun getAdSdk(): AdSdk {
        // This always reports VIBER_EXCHANGE. The mediator is reported separately by
        // getMediationSdk.
        return AdSdk.VIBER_EXCHANGE
    }

    override fun release() {

    }

    override fun getAdCreativeType(): CreativeType {
        return extractor.getCreativeType()
    }

    override fun getViewGroup(): ViewGroup? {
        // This is null when the mediation view is not a ViewGroup.
        return mediationView as? ViewGroup
    }

    override fun getAdUnitId(): String {
        return adQualityAdNetworkProperties.mediationAdUnitId
    }

    override fun getAdContent(): String {
        return extractor.getAdContent()
    }

    override fun clearState() {

    }

    override fun getAdDataType(): AdDataType {
        return extractor.getAdDataType()
    }

    override fun getExtractor(): AdViewHolder2<Any> {
        return extractor
    }

    override fun getMediationSdk(): AdSdk {
        return mediation
    }

    override fun getUnsupportedView(): Nothing? {
        return null
    }

    override fun getUnsupportedData(): Nothing? {
        return null
    }

    override fun getUnsupportedAdapter(): Nothing? {
        return null
    }

    override fun setTag(tag: String?) {

    }

    override fun canHandleParams(params: AdParams?): Boolean {
        // This always returns false, so this wrapper never claims ad params.
        return false
    }

    override fun onAdLoaded(data: Any?) {
        // Extraction runs on load, and the view is held only weakly.
        extractor.extractFromView(WeakReference(data))
    }

    override fun canTrack(): Boolean {
        return true
    }

    override fun getNativeAdType(): AdCategory? {
        // Only JSON data counts as a native ad.
        return if (extractor.getAdDataType() == AdDataType.JSON) AdCategory.NATIVE_AD else null
    }

    override fun getDisplayText(): String {
        return extractor.getCreativeText()
    }

    override fun destroy() {
        // Only destroy resets the extractor; release and clearState do nothing.
        extractor.reset()
    }

    override fun attachActivity(activity: Activity?) {

    }

    override fun getAdFormat(): AdDimensions {
        return AdDimensions(adQualityAdNetworkProperties.adFormat)
    }

}
