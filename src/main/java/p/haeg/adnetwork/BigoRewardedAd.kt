package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Rewarded-ad adapter for Bigo. The activity names and player config come from the companion and
 * are fixed when the controller is created.
 */
internal class BigoRewardedAd(adNetworkParams: MediationAdSession) : AdAdapter(adNetworkParams, Companion(adNetworkParams), adNetworkParamsAdView = false) {

    companion object {
        operator fun invoke(adNetworkParams: MediationAdSession): FeaturesController {
            val featuresParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                jobRunner = adNetworkParams.scope,
                adSdk = AdSdk.BIGO_ADS,
                displayActivityClassNameList = getActivityNames(),
                adFormat = AdFormat.REWARDED,
                customAdResponseBuilder = AdResponseBuilder(adNetworkParams),
                unitId = adNetworkParams.mediatorExtraData.adUnitId,
                customPlayerConfig = createPlayerConfig(adNetworkParams),
            )
            return FeaturesController(featuresParams)
        }

        /**
         * The player uses the BIGO_REWARDED_MEDIA object type and its name as the identifier, with
         * the ad as owner.
         */
        fun createPlayerConfig(
            adNetworkParams: MediationAdSession
        ): BigoAdConfig {
            return BigoAdConfig(
                PlayerParams(
                    AdSdk.BIGO_ADS,
                    AdFormat.REWARDED,
                    AdDataType.MRAID,
                    adNetworkParams.scope,
                    AdObjectType.BIGO_REWARDED_MEDIA,
                    rk.n0_2.a,
                    wk.m.a,
                    AdObjectType.BIGO_REWARDED_MEDIA.name,
                    PlayerConfigOwner.AD
                )
            )
        }

        private fun getActivityNames(): List<String> {
            return listOf(
                "sg.bigo.ads.api.AdActivity",
                "sg.bigo.ads.api.CompanionAdActivity"
            )
        }
    }


    private var bigoAdRef: BigoAdObject? = null

    /**
     * Config is loaded first because the cast in loadBigoConfig throws when the registry holds no
     * BigoAdObject, and that ends construction.
     */
    init {
        loadBigoConfig()
        bindAd(adNetworkParams.ad,adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onAdDisplayed(ad: Any) {
        super.onAdDisplayed(ad)
        dispatchCallback(ad, "onAdDisplayed")
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        // Player-data event is posted before extraction starts for the activity.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        dispatchCallback(activity, "onAdActivityDisplayed")
    }



    private fun dispatchCallback(ad: Any, callback: String) {
        cleanupTasks.extract(
            WebViewExtractorParams(
                jobRunner = adTracker.scope,
                objectType = AdObjectType.BIGO_REWARDED_WV,
                ad = ad,
                md = bigoAdRef?.networkDetails?.md ?: 7,
                blockingHandlerType = blockingHandler,
                adapterClass = BigoRewardedAd::class.java,
                callbackName = callback,
                adResponse = adTracker.adResponse?.apply {
                    adDataType = AdDataType.MRAID
                },
                onExtractionFinished = {
                }
            )
        )
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // A null view skips extraction, though the base onAdLoaded has already run.
        dispatchCallback(adNetworkView ?: return, "onAdLoaded")
    }

    override fun stopTracking() {
        super.stopTracking()
        loadBigoConfig()
    }

    private fun loadBigoConfig() {
        // Hard cast: a null or differently typed registry entry throws here.
        bigoAdRef = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoAdObject
    }

    override fun setMediatorData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView != null && mediatorExtraData != null) {
            val metaDataExtractor = adTracker.adViewHolder as? MetaDataExtractor
            // Also requires a loaded Bigo config before setting adUnit.
            if (metaDataExtractor != null && bigoAdRef != null) {
                adUnit = AdViewHolder(
                    adView,
                    features?.featuresParams?.displayActivityClassNameList,
                    AdFormat.REWARDED,
                    mediatorExtraData,
                    metaDataExtractor,
                    eventBus
                )
            }
        }
    }
}
