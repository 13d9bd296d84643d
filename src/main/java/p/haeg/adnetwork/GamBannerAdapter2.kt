/*
 * A delegating AdAdapter for GAM banners. It loads a GamBannerConfig from the registry at
 * construction and again on every pause, and hands that config to each GamBannerAd holder it
 * creates. extractJson first hooks the holder's callback into the observer, then returns the
 * holder's extractor data only when that data is a JSONObject. extractData instead reads the
 * adapter-level extractor.
 */
package p.haeg.adnetwork

import app.signature.AdSdkResolver
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class GamBannerAdapter2(
    adNetworkParams: AdNetworkParams
) : AdAdapter(adNetworkParams, createParams(adNetworkParams),
    isDelegating = true
) {

    companion object {
        /**
         * In the companion because it runs as a superclass constructor argument.
         */
        private fun createParams(adNetworkParams: AdNetworkParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.GAM,
                    emptyList(),
                    AdFormat.BANNER,
                    AdSdkResolver.resolve(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    ObserverHandler()
                )
            )
        }
    }

    /**
     * Null until initBannerSdk runs, which happens at construction before the first holder is
     * created, and again from onPaused.
     */
    private var gamBannerSdk: GamBannerConfig? = null

    /**
     * as? gives null when the registry holds no config or a config of another type. Holders
     * created then receive null.
     */
    fun initBannerSdk() {
        gamBannerSdk = AdSdkRegistry.getInstance().getConfig(
            AdSdk.GAM,
            AdFormat.BANNER
        ) as? GamBannerConfig
    }

    init {
        initBannerSdk()
        initialize(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    override fun createAdHolder(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        mediatorExtraData ?: return
        // The hard cast throws if the extractor is null or of another type. The exception is
        // reported and adHolder keeps its previous value.
        try {
            val adViewClass = adNetworkData.metaDataExtractor as MetaDataExtractor<*>
            adHolder = GamBannerAd(
                adView,
                mediatorExtraData,
                gamBannerSdk,
                adViewClass,
                adNetworkData.isEnabled
            )
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    override fun extractJson(data: Any): JSONObject? {
        // A side effect on every call: the observer's callback is set before the data is read.
        adHolder?.adCallback?.let {
            adObserver?.setCallback(it)
        }

        val adMedia: Any? = adHolder?.metaDataExtractor?.getData()

        // Any other value, null included, maps to null.
        return when (adMedia) {
            is JSONObject -> adMedia
            else -> null
        }
    }

    override fun extractAdContent(view: Any?): Void? {
        return null
    }

    override fun extractData(view: Any?, adContent: String?): Any? {
        return adNetworkData.metaDataExtractor?.getData()
    }

    /**
     * Reloads after the superclass pause handling. A holder that already exists keeps the config
     * object it was constructed with, and only holders created later see the new one.
     */
    override fun onPaused() {
        super.onPaused()
        initBannerSdk()
    }
}
