/*
 * Chooses between two extractors built from the same Yandex banner config, which is read lazily
 * from the registry. When the session is destroyed, the JSON extractor parses the stored payload.
 * Otherwise the banner extractor parses the supplied view. isNativeAd applies the same destroyed
 * test, so it always checks the extractor that attachAdView used.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class YandexAdNetworkWrapper(
    adNetworkParams: MediationAdSession,
) : BaseAdapter(adNetworkParams) {
    private val format: AdFormat = AdFormat.BANNER

    /**
     * The as? cast yields null for a missing or other config type; the value is first read while
     * the two extractors below are built.
     */
    private val yandexAdLazy = lazy {
        AdSdkRegistry
            .getInstance()
            .getConfig(AdSdk.YANDEX, format) as? ContentConfig
    }
    private val primaryAd = YandexBannerExtractor(getYandexAd())
    private val secondaryAd = JsonAdContent(getYandexAd())

    fun attachAdView(adView: WeakReference<Any>) {
        if (adNetworkParams.destroyed) {
            createPrimaryAdapter()?.parseAdMarkup(WeakReference(adNetworkParams.payload))
        } else {
            createFallbackAdapter()?.parseAdMarkup(adView)
        }
    }

    /**
     * The destroyed-session path returns the JSON extractor.
     */
    override fun createPrimaryAdapter(): MetaDataExtractor<Any?> {
        return secondaryAd
    }

    /**
     * The live-view path returns the banner extractor.
     */
    override fun createFallbackAdapter(): MetaDataExtractor<Any> {
        return primaryAd
    }

    private fun getYandexAd(): ContentConfig? {
        return yandexAdLazy.value
    }

    /**
     * Checks the extractor picked by the same destroyed test as attachAdView.
     */
    val isNativeAd: Boolean
        get() {
            return if (adNetworkParams.destroyed) {
                val ad = createPrimaryAdapter() as? JsonAdContent
                ad != null && ad.isHtml()
            } else {
                val ad = createFallbackAdapter() as? YandexBannerExtractor
                ad != null && ad.isHtmlCreative()
            }
        }
}
