package p.haeg.adnetwork

import android.view.ViewGroup

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd

import java.lang.ref.WeakReference
import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.adformat.AdDataType
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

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

// Formerly the piece PangleBannerAdapter.2: the Pangle rewarded adapter on AdNetworkAdapter2 (renamed, its name clashed).
/**
 * The config is built in the companion because it must exist before the superclass constructor
 * runs.
 */
class PangleRewardedAdNetworkAdapter(apiParams: BasicAdapterApiParams) : AdNetworkAdapter2(
    apiParams, createConfig(apiParams), false
) {

    private var pangleAd: PangleAd? = null

    init {
        // pangleAd is loaded before setupAd so the ad setup sees the current config.
        loadConfig()
        setupAd(apiParams.apiInstance, apiParams.mediatorExtraData, null)
    }

    override fun refresh() {
        super.refresh()
        loadConfig()
    }

    private fun loadConfig() {
        AdSdkRegistry.getInstance().getConfig(
            AdSdk.PANGLE, AdFormat.REWARDED
        ).let {
            // The cast throws if the registry returns null or a type other than PangleAd.
            pangleAd = it as PangleAd
        }
    }

    override fun resolveAdView(ad: Any?): Any? {
        return ad
    }

    override fun initPlayerDataSource(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without extra data, dataController keeps its previous value.
        if (mediatorExtraData == null) {
            return
        }
        // If pangleAd is null, dataController becomes null.
        dataController = pangleAd?.let { pangleAd ->
            val pangleDataSource = PangleDataSource(
                rawData = pangleAd,
                dataSource = AdObjectType.PANGLE_JSON_REWARDED_DATA,
                altDataSource = AdObjectType.PANGLE_JSON_REWARDED_ALTERNATIVE_DATA,
                adFormat = AdFormat.REWARDED
            )
            // A null features controller passes a null activity-name list to HaegWrapper.
            val configModel = featuresController()
            val playerController = HaegWrapper(
                mediatorExtraData, AdCallback.REWARDED_AD_JSON, AdFormat.REWARDED, pangleDataSource,
                configModel?.featuresParams?.displayActivityClassNameList, eventPublisher()
            )
            return@let playerController
        }
    }

    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        // The player-data event needs a real activity, but feature collection below still runs
        // with null.
        activity?.let {
            eventPublisher().publish(
                AdEventType.ON_AD_PLAYER_DATA_READY, it
            )
        }
        featureCollector.collect(ViewWrapper.from(activity))
    }

    override fun processAdContent(ad: Any?, adContent: String?): Any? {
        val dataModel = pangleAd?.adNetworksDetails()
        // Each feature set the extractor returns is passed to the collector; null sets are
        // skipped.
        AdJsonExtractor.extract(ad, dataModel?.jsonMD) { featureSet -> applyFeatureSet(featureSet) }
        return ad
    }

    private fun applyFeatureSet(featureSet: Set<*>?) {
        featureSet?.let {
            featureCollector.collect(it)
        }
    }

    override fun extractJson(data: Any): JSONObject? {
        // Current data that is not a JSONObject yields null.
        return dataController.currentData()?.data as? JSONObject
    }

    override fun onAdViewReady(ad: Any?) {
        handleAdView(ad)
    }

    companion object Factory {

        private fun createConfig(apiParams: BasicAdapterApiParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    apiParams.hubEventBus,
                    apiParams.scope,
                    AdSdk.PANGLE,
                    TikTokActivityNames.rewardActivities,
                    AdFormat.REWARDED,
                    AdResponseBuilder.build<Any>(apiParams),
                    apiParams.mediatorExtraData.details(),
                    createPlayerParams(apiParams)
                )
            )
        }

        private fun createPlayerParams(apiParams: BasicAdapterApiParams): PlayerConfigHolder {
            return PlayerConfigHolder(
                PlayerParams(
                    AdSdk.PANGLE, AdFormat.REWARDED,
                    AdDataType.JSON,
                    apiParams.scope,
                    AdObjectType.PANGLE_JSON_REWARDED_MEDIA_PLAYER,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }

    }
}
