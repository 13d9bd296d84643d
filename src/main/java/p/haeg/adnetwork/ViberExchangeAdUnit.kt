/*
 * Adapts a Viber Exchange ad to BannerAdapterBase without extracting anything itself. Content,
 * display text, creative type and data type are read live from the supplied MetaDataExtractor.
 * That extractor is filled only when onAdLoaded passes the data to parseAdMarkup. destroy clears
 * the extractor, while release, clearState, setTag and attachActivity do nothing.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.view.ViewGroup
import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference

/**
 * Exposes the extractor's output and the given network properties as WebAdData. Creative id, ad unit
 * and format come from the properties, and content comes from the extractor.
 */
class ViberExchangeAdUnit(
    private val mediation: AdSdk,
    private val mediationView: Any?,
    private val adQualityAdNetworkProperties: AdQualityAdNetworkProperties,
    private val extractor: MetaDataExtractor<Any>
) : BannerAdapterBase(null, null) {

    /**
     * Returns the creative id from the properties, whatever object is passed.
     */
    fun getCreativeId(objectToSearch: Any?): String? {
        return adQualityAdNetworkProperties.creativeId
    }

    /**
     * Null extractor HTML becomes an empty string; getAdContent and getDisplayText return the same
     * value.
     */
    fun getCreativeText(): String {
        return extractor.htmlContent ?: ""
    }


    fun isSupported(): Boolean {
        return true
    }

    fun getAdSdk(): AdSdk {
        return AdSdk.VIBER_EXCHANGE
    }

    fun release() {

    }

    fun getAdCreativeType(): CreativeType {
        return extractor.creativeType
    }

    /**
     * Null when the mediation view is not a ViewGroup.
     */
    fun getViewGroup(): ViewGroup? {
        return mediationView as? ViewGroup
    }

    override fun getAdUnitId(): String {
        return adQualityAdNetworkProperties.mediationAdUnitId
    }

    fun getAdContent(): String {
        return extractor.htmlContent ?: ""
    }

    fun clearState() {

    }

    fun getAdDataType(): AdDataType {
        return extractor.dataType
    }

    fun getExtractor(): MetaDataExtractor<Any> {
        return extractor
    }

    fun getMediationSdk(): AdSdk {
        return mediation
    }

    fun getUnsupportedView(): Nothing? {
        return null
    }

    fun getUnsupportedData(): Nothing? {
        return null
    }

    fun getUnsupportedAdapter(): Nothing? {
        return null
    }

    fun setTag(tag: String?) {

    }

    fun canHandleParams(params: AdParams?): Boolean {
        return false
    }

    override fun onAdLoaded(data: Any?) {
        extractor.parseAdMarkup(WeakReference(data))
    }

    fun canTrack(): Boolean {
        return true
    }

    fun getNativeAdType(): AdCallback? {
        // NATIVE_AD only for JSON data; any other data type gives null.
        return if (extractor.dataType == AdDataType.JSON) AdCallback.NATIVE_AD else null
    }

    fun getDisplayText(): String {
        return extractor.htmlContent ?: ""
    }

    /**
     * Clears the extractor's parsed data.
     */
    override fun destroy() {
        extractor.clear()
    }

    fun attachActivity(activity: Activity?) {

    }

    // AdDimensions is nowhere and nothing asks: fun getAdFormat(): AdDimensions = AdDimensions(adQualityAdNetworkProperties.adFormat)

}
