package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class YandexAd(
    ad: Any,
    classNameList: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private val extractor: MetaDataExtractor<Any>,
    eventBus: EventBus
) : BannerAdapterBase(classNameList, eventBus), AdEventCallbacks {

    init {
        // The ad is held weakly, so getAdReference() can yield null once the ad is collected or
        // after destroy().
        setAdReference(WeakReference(ad))
    }

    /**
     * Retrieves the advertiser domain.
     * This method first tries to get the domain directly from the extractor. If that returns an
     * empty string, it falls back to the mediation data.
     * @param objectToSearch This parameter is not used in this implementation but is part of the interface contract.
     * @return The advertiser domain as a String, or an empty String if it cannot be determined.
     */
    fun getAdvertiserDomain(objectToSearch: Any?): String {
        val primaryDomain = extractor.advertiserDomain()
        // An empty extractor domain falls back to mediation data, and a null result from there
        // becomes "".
        if (primaryDomain.isNotEmpty()) return primaryDomain
        return mediatorExtraData.advertiserDomain(this.mediationSdk(), this.adSdk()) ?: ""
    }

    /**
     * Retrieves the ad unit ID from the mediation data.
     *
     * @return The ad unit ID as a String.
     */
    override fun getAdUnitId(): String {
        // This throws NullPointerException when the mediation data has no ad unit id.
        return mediatorExtraData.adUnitId!!
    }

    /**
     * Retrieves the sub-network name from the mediation data.
     *
     * @return The name of the sub-network as a [String], or null if it is not available.
     */
    fun getSubNetwork(): String? {
        return mediatorExtraData.subNetwork()
    }

    /**
     * The landing page URL is not provided for this ad.
     *
     * @return An empty [String].
     */
    fun getLandingPageUrl(): String? {
        // An empty string is returned rather than null.
        return ""
    }

    /**
     * Retrieves the title of the ad from the extractor's data.
     *
     * @return The ad title as a [String], or null if the data is not a string.
     */
    fun getTitle(): String? {
        // Title and call-to-action both return the same getData() value, and only when that value
        // is a String.
        val irrelevant = extractor.getData()
        if (irrelevant is String) {
            return irrelevant
        } else {
            return null
        }

    }

    /**
     * Retrieves the call-to-action (CTA) text from the extractor's data.
     *
     * @return The CTA text as a [String], or null if the data is not a string.
     */
    fun getCallToAction(): String? {
        val irrelevant = extractor.getData()
        if (irrelevant is String) {
            return irrelevant
        } else {
            return null
        }
    }

    override fun onAdLoaded(data: Any?) {
        // The data argument is ignored. Extraction runs only while the ad reference is still set,
        // so it does nothing after destroy().
        getAdReference()?.let {
            extractor.parseAdMarkup(it)
        }
    }

    fun adSdk(): AdSdk {
        return AdSdk.YANDEX
    }

    fun onAdImpression() {
        extractor.onAdImpression()
    }

    fun creativeType(): CreativeType {
        return extractor.creativeType
    }

    fun adContainer(): ViewGroup? {
        mediatorExtraData.adView?.let {
            // An ad view that is not a ViewGroup yields null.
            return it as? ViewGroup
        }
        return null
    }

    fun mediaData(): MetaDataExtractor<Any> {
        return extractor
    }

    fun adCategory(): AdCallback? {
        return extractor.adCategory()
    }

    fun adFormatData(): AdFormatData {
        return AdFormatData(adFormat)
    }

    fun mediationSdk(): AdSdk {
        // This throws NullPointerException when the mediation data has no mediation SDK.
        return mediatorExtraData.mediatorSdk!!
    }

    fun extraAdData(): Nothing? {
        return null
    }

    /**
     * The base cleanup runs first. Then the weak reference is cleared and dropped, and the
     * extractor and mediator data are released.
     */
    override fun destroy() {
        super.destroy()
        getAdReference()?.clear()
        setAdReference(null)
        extractor.release()
        mediatorExtraData.release()
    }

}
