/*
 * Adapts an AdMob banner ad to the wrapped-adapter base and hands that base a features controller
 * built for AdMob banners. Construction loads the AdMob banner settings from the registry, then
 * calls setupAd with the session's ad and mediator data. createAdWrapper builds the
 * AdMobBannerWrapper that extractAdJson later reads. refresh reloads the banner settings after the
 * base class refresh.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import org.json.JSONObject
import p.haeg.adnetwork.AdMobBannerInfo
import p.haeg.adnetwork.AdSdkRegistry
import p.haeg.adnetwork.FeaturesController
import p.haeg.adnetwork.FeaturesParams
import p.haeg.adnetwork.MediationAdSession
import p.haeg.adnetwork.MediatorExtraData
import p.haeg.adnetwork.MetaDataExtractor

class AdMobBannerAdapter(adNetworkParams: MediationAdSession) :
    WrappedAdAdapter<AdMobBannerWrapper, AdMobAdapterProxy>(
        adNetworkParams,
        AdMobBannerFactory.createBidderAdapter(adNetworkParams),
        true
    ) {

    private lateinit var bannerAd: AdMobBannerInfo

    init {
        initBannerAd()
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    override fun createAdWrapper(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        try {
            // Without mediator data no wrapper is built. A null or non-MetaDataExtractor extractor
            // makes the cast below throw; the catch logs it and leaves adWrapper unchanged.
            mediatorExtraData ?: return
            var enabled = getFeatureManager() != null
            var bid = params.metaDataExtractor as MetaDataExtractor<*>
            adWrapper = AdMobBannerWrapper(adView, mediatorExtraData, enabled, bid)
        } catch (e: Exception) {
            AdLogger.logException(e)
        }
    }

    override fun extractViewData(view: Any?): Void? = null

    override fun refresh() {
        super.refresh()
        initBannerAd()
    }

    override fun extractAdJson(data: Any): JSONObject? {
        // Any pending event from the wrapper is posted on the event bus first. The result is null
        // when there is no wrapper or its data is not a JSONObject.
        adWrapper?.getPendingEvent()?.let {
            eventBus.post(it.first, it.second)
        }
        return adWrapper?.getAdData()?.data as? JSONObject
    }

    /**
     * The cast throws if the registry holds another type for AdMob banners, both at construction
     * and on refresh.
     */
    fun initBannerAd() {
        bannerAd = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.ADMOB, AdFormat.BANNER) as AdMobBannerInfo
    }

    override fun getAdContent(view: Any?, adContent: String?): Any? {
        return params.metaDataExtractor?.getData()
    }

    companion object AdMobBannerFactory {

        /**
         * Runs while the super constructor arguments are built, so it uses only the session passed
         * in. The params fix AdMob, banner format, an empty list and DefaultAdSettings.
         */
        private fun createBidderAdapter(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.ADMOB,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    DefaultAdSettings()
                ),
            )
        }
    }
}
