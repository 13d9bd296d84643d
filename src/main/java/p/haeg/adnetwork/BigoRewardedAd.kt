/*
 * Tracks a Bigo rewarded ad with the same flow as the BidMachine adapter. It adds a
 * MediaPlayerMuter built for the rewarded MRAID media object and uses the two Bigo activity names.
 * The load, display and activity-display callbacks each pass their object to webViewExtractor. The
 * activity callback first posts ON_AD_PLAYER_DATA_READY with the activity. bigoAdRef is loaded in
 * the constructor before setupAd and reloaded in stopTracking, and an ad unit is created only
 * while it is non-null.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import p.haeg.adapter.AdObjectType

internal class BigoRewardedAd(adNetworkParams: MediationAdSession) : AdAdapter(adNetworkParams, Companion(adNetworkParams), doTrackAdClosedExternally = false) {

    companion object {
        operator fun invoke(adNetworkParams: MediationAdSession): FeaturesController {
            val featuresParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.BIGO_ADS,
                displayActivityClassNameList = getActivityNames(),
                presentationAdFormat = AdFormat.REWARDED,
                mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                playerMuter = createPlayerConfig(adNetworkParams),
            )
            return FeaturesController(featuresParams)
        }

        /**
         * The muter's parameters bind it to the Bigo rewarded media object type, with Default and
         * Main dispatchers, the enum's name as its string argument and the ad as owner.
         */
        fun createPlayerConfig(
            adNetworkParams: MediationAdSession
        ): MediaPlayerMuter {
            return MediaPlayerMuter(
                PlayerParams(
                    AdSdk.BIGO_ADS,
                    AdFormat.REWARDED,
                    AdDataType.MRAID,
                    adNetworkParams.scope,
                    AdObjectType.BIGO_REWARDED_MEDIA,
                    Dispatchers.Default,
                    Dispatchers.Main,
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


    /**
     * Latest Bigo rewarded config, read from the registry at construction and again after each
     * stopTracking.
     */
    private var bigoAdRef: BigoAdObject? = null

    init {
        loadBigoConfig()
        setupAd(adNetworkParams.ad,adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onAdDisplayed(ad: Any?) {
        super.onAdDisplayed(ad)
        // A null ad returns after the superclass call, so no extraction runs.
        dispatchCallback(ad ?: return, "onAdDisplayed")
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        dispatchCallback(activity, "onAdActivityDisplayed")
    }



    private fun dispatchCallback(ad: Any, callback: String) {
        webViewExtractor.extract(
            WebViewExtractorParams(
                coroutineScope = adTracker.scope,
                reflectionId = AdObjectType.BIGO_REWARDED_WV,
                from = ad,
                md = bigoAdRef?.networkDetails?.md ?: 7,
                jsWrapperFlow = blockingHandler::setWebView,
                adNetworkClass = BigoRewardedAd::class.java,
                functionName = callback,
                params = (adTracker.adResponse as? AdParams)?.apply {
                    // apply changes the tracker's shared response object itself, so adDataType
                    // stays MRAID for every later reader, not only this extraction.
                    adDataType = AdDataType.MRAID
                },
                resultCallback = {
                }
            )
        )
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        dispatchCallback(adNetworkView ?: return, "onAdLoaded")
    }

    override fun stopTracking() {
        super.stopTracking()
        loadBigoConfig()
    }

    private fun loadBigoConfig() {
        // The hard cast throws when the registry returns null or another type, so construction and
        // stopTracking need a BigoAdObject to be registered.
        bigoAdRef = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoAdObject
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView != null && mediatorExtraData != null) {
            @Suppress("UNCHECKED_CAST")
            val metaDataExtractor = adTracker.adViewHolder as? MetaDataExtractor<Any>
            // Unlike the BidMachine adapter, this also requires the Bigo config; otherwise adUnit
            // is left unchanged.
            if (metaDataExtractor != null && bigoAdRef != null) {
                adUnit = AdUnitNew(
                    adView,
                    null,
                    AdFormat.REWARDED,
                    mediatorExtraData,
                    metaDataExtractor,
                    getFeatures()
                )
            }
        }
    }
}
