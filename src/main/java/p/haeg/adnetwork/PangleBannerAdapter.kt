package p.haeg.adnetwork

import android.view.ViewGroup

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd

import java.lang.ref.WeakReference

internal class PangleBannerAdapter(
    val mediatorExtraData: MediatorExtraData,
    val nativeFormatClass: AdCategory,
    private val adFormat: AdFormat,
    private val metaDataExtractor: MetaDataExtractor<Any>,
    classNameList: List<String>?,
    eventBus: EventBus
) : BannerAdapterBase(classNameList, eventBus), AdEventCallbacks {

    /**
     * This adapter exposes no views of its own. The ad is reached through metaDataExtractor.
     */
    override val adView: Void?
        get() = null

    override val adViewParent: Void?
        get() = null

    override val nativeAdView: Void?
        get() = null

    override val mediaView: Void?
        get() = null

    override val adObject: MetaDataExtractor<Any>
        get() = metaDataExtractor

    /**
     * The extractor is released after the base boost has run.
     */
    override fun boost() {
        super.boost()
        metaDataExtractor.release()
    }

    /**
     * The class check comes first, so the is-check never touches PAGBannerAd when the Pangle SDK
     * is absent.
     */
    private fun isPangleBannerView(ext: Any?) =
        ClassAvailability.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd") && ext is PAGBannerAd

    override fun getAdSdk(): AdSdk = AdSdk.PANGLE

    override fun collectAdData() = adObject.collectData()

    override fun getExtractedData() = adObject.extractedData

    /**
     * A ViewGroup ad is used directly. For banners, a PAGBannerAd yields its bannerView when that
     * is a ViewGroup. Anything else gives null.
     */
    override fun getAdContainer(): ViewGroup? {
        return if (mediatorExtraData.ad is ViewGroup) {
            mediatorExtraData.ad as ViewGroup
        } else {
            if (adFormat == AdFormat.BANNER) {
                if (isPangleBannerView(mediatorExtraData.ad)) {
                    ((mediatorExtraData.ad as PAGBannerAd).bannerView as? ViewGroup)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId

    /**
     * Banner, interstitial and rewarded formats take the category from the extracted data. Other
     * formats use the category given at construction.
     */
    override fun getAdCategory(): AdCategory {
        return when (adFormat) {
            AdFormat.BANNER, AdFormat.INTERSTITIAL, AdFormat.REWARDED -> {
                adObject.adCategory
            }

            else -> {
                nativeFormatClass
            }
        }
    }

    /**
     * Synchronized so that concurrent loads do not interleave setting the ad view. For a banner, a
     * PAGBannerAd is replaced by its bannerView.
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
        metaDataExtractor.setAdView(WeakReference(container))
    }

    override fun getAdId(): String = mediatorExtraData.adId

    override fun findAdContent(objectToSearch: Any?): String = metaDataExtractor.adContent

    /**
     * Dimensions are always requested as BANNER, whatever adFormat is.
     */
    override fun getAdDimensions(): AdDimensions =
        mediatorExtraData.getAdDimensions(AdFormat.BANNER)

    override fun getMediationSdk(): AdSdk = mediatorExtraData.mediationSdk
}
