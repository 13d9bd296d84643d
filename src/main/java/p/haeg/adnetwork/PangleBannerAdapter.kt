/*
 * Wraps a Pangle ad for the banner pipeline and delegates extracted data, ad category and HTML
 * content to metaDataExtractor. For BANNER it unwraps a PAGBannerAd to its bannerView, both when
 * locating the container and when parsing markup on load. The four view properties always return
 * null. destroy runs the base cleanup before releasing the extractor.
 */
package p.haeg.adnetwork

import android.view.ViewGroup

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd

import java.lang.ref.WeakReference

internal class PangleBannerAdapter(
    val mediatorExtraData: MediatorExtraData,
    val nativeFormatClass: AdCallback,
    private val adFormat: AdFormat,
    private val metaDataExtractor: MetaDataExtractor<Any>,
    classNameList: List<String>?,
    eventBus: EventBus
) : BannerAdapterBase(classNameList, eventBus), AdEventCallbacks {

    val adView: Void?
        get() = null

    val adViewParent: Void?
        get() = null

    val nativeAdView: Void?
        get() = null

    val mediaView: Void?
        get() = null

    val adObject: MetaDataExtractor<Any>
        get() = metaDataExtractor

    /**
     * The extractor is released after the base destroy has run.
     */
    override fun destroy() {
        super.destroy()
        metaDataExtractor.release()
    }

    /**
     * The availability check runs first and short-circuits, so the is-check is only reached when
     * the Pangle banner class is present.
     */
    private fun isPangleBannerView(ext: Any?) =
        ClassAvailability.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd") && ext is PAGBannerAd

    fun getAdSdk(): AdSdk = AdSdk.PANGLE

    fun getExtractedData() = adObject.data

    fun getAdContainer(): ViewGroup? {
        // A ViewGroup ad object is returned as is; only for BANNER is a PAGBannerAd unwrapped, and
        // its bannerView is returned only if it is a ViewGroup; every other case gives null.
        return if (mediatorExtraData.adObject is ViewGroup) {
            mediatorExtraData.adObject as ViewGroup
        } else {
            if (adFormat == AdFormat.BANNER) {
                if (isPangleBannerView(mediatorExtraData.adObject)) {
                    ((mediatorExtraData.adObject as PAGBannerAd).bannerView as? ViewGroup)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId

    fun getAdCategory(): AdCallback? {
        return when (adFormat) {
            // For these three formats the category comes from the extractor; any other format
            // falls back to nativeFormatClass.
            AdFormat.BANNER, AdFormat.INTERSTITIAL, AdFormat.REWARDED -> {
                adObject.adCategory()
            }

            else -> {
                nativeFormatClass
            }
        }
    }

    /**
     * Synchronized so that concurrent load callbacks cannot parse markup into the shared extractor
     * at the same time.
     */
    @Synchronized
    override fun onAdLoaded(adView: Any?) {
        val container = if (adFormat == AdFormat.BANNER) {
            if (isPangleBannerView(adView)) {
                (adView as PAGBannerAd).bannerView
            }else{
                adView
            }
        } else {
            adView
        }
        metaDataExtractor.parseAdMarkup(WeakReference<Any>(container))
    }

    fun findAdContent(objectToSearch: Any?): String? = metaDataExtractor.htmlContent

    fun getMediationSdk(): AdSdk? = mediatorExtraData.mediatorSdk
}
