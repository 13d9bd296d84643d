/*
 * Picks which InMobi metadata extractor reads an ad, based on the session's format. The format,
 * the registry config and the object type are lazy, but both extractors are built in the
 * constructor, so all three are resolved as soon as the handler is created. handleAdView sends a
 * session marked destroyed to the object handler with its stored payload, and any other session to
 * the metadata extractor with the given view.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class InMobiAdHandler(adNetworkParams: MediationAdSession) : BaseAdapter(adNetworkParams) {

    private val adFormat: AdFormat by lazy {
        adNetworkParams.mediatorExtraData.adFormat
    }

    private val inMobiAd: BaseFormatConfig? by lazy {
        AdSdkRegistry.getInstance().getConfig(
            AdSdk.INMOBI,
            adFormat,
        ) as? BaseFormatConfig
    }

    /**
     * For example, REWARDED maps to I2, and any format outside the four listed maps to
     * UNCACHEABLE.
     */
    private val refId by lazy {
        when (adFormat) {
            AdFormat.BANNER -> AdObjectType.N2
            AdFormat.INTERSTITIAL -> AdObjectType.D2
            AdFormat.REWARDED -> AdObjectType.I2
            AdFormat.NATIVE -> AdObjectType.L2
            else -> AdObjectType.UNCACHEABLE
        }
    }

    private val bannerMetaDataExtractor: MetaDataExtractor<Any> = InMobiMetaDataExtractor(
        inMobiAd,
        adNetworkParams.mediatorExtraData.mediatorSdk,
        adFormat,
        refId
    )

    private val interstitialObjectHandler: MetaDataExtractor<Any> =
        InMobiObjectHandler(inMobiAd, adNetworkParams.mediatorExtraData.mediatorSdk, adFormat)

    fun handleAdView(adView: WeakReference<Any>) {
        // A destroyed session carries its bid response in payload, so that response is parsed
        // instead of the view.
        if (adNetworkParams.destroyed) {
            createPrimaryAdapter()?.parseAdMarkup(WeakReference(adNetworkParams.payload))
            return
        }
        createFallbackAdapter()?.parseAdMarkup(adView)
    }

    override fun createPrimaryAdapter(): MetaDataExtractor<Any>? {
        return interstitialObjectHandler
    }

    override fun createFallbackAdapter(): MetaDataExtractor<Any>? {
        return bannerMetaDataExtractor
    }
}
