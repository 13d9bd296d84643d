/*
 * Builds a rewarded VAST ad adapter for AdSdk.BIGO_ADS. Its FeaturesController is made in the
 * companion before the superclass runs, with a media player muter and two ad activity class names.
 * Init reads the registry entry into bigoRewardedAd before calling setupAd, and stopTracking reads
 * it again. When an ad activity is displayed, the adapter posts ON_AD_PLAYER_DATA_READY and then
 * passes the activity to the web view extractor, which reports the JS wrapper to
 * blockingHandler.setWebView.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/**
 * Bigo Ads rewarded ad: sets up its features and, once an activity is attached,
 * hands the displayed ad to the web view extractor.
 *
 * @param adNetworkParams The parameters and dependencies required for this ad network integration.
 */
class BigoVastRewardedAd(adNetworkParams: MediationAdSession) :
    AdAdapter(
        adNetworkParams,
        createAdConfig(adNetworkParams),
        false
    ) {
    /**
     * This stays null until loadBigoAd runs. While it is null, createAdUnit builds no ad unit and
     * dispatchAdDisplayed uses the constant md fallback.
     */
    var bigoRewardedAd: BigoAdObject? = null

    init {
        // This runs before setupAd so that bigoRewardedAd is already set while setup runs.
        loadBigoAd()
        setupAd(
            adNetworkParams.ad, adNetworkParams.mediatorExtraData,
            null, null
        )
    }

    override fun createAdUnit(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        if (adView == null || mediatorExtraData == null) return
        // Because the type argument is erased, any MetaDataExtractor passes this as? check,
        // whatever its actual type parameter.
        @Suppress("UNCHECKED_CAST")
        (params.metaDataExtractor as? MetaDataExtractor<Any>)
            ?.let { playerValuesExtractor ->
                if (bigoRewardedAd != null) {
                    adUnit = AdUnitNew(
                        adView,
                        null,
                        AdFormat.REWARDED,
                        mediatorExtraData,
                        playerValuesExtractor,
                        getFeatures()
                    )
                }
            }
    }

    /**
     * This getter returns DO_NOT_WAIT every time.
     */
    val verificationStatus: VerificationStatus
        get() = VerificationStatus.DO_NOT_WAIT

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        // Posting before dispatchAdDisplayed means data-ready listeners run before web view
        // extraction is requested.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        dispatchAdDisplayed(activity)
    }

    /**
     * Passes the displayed ad to the web view extractor, tagged as an "onAdDisplayed" call.
     */
    fun dispatchAdDisplayed(from: Any?) {
        // If there is no source object, the method returns without extracting anything.
        from ?: return
        webViewExtractor.extract(
            WebViewExtractorParams(
                coroutineScope = params.scope,
                reflectionId = AdObjectType.BIGO_REWARDED_WV,
                from = from,
                md = bigoRewardedAd?.networkDetails?.md ?: 13,
                jsWrapperFlow = blockingHandler::setWebView,
                adNetworkClass = BigoVastRewardedAd::class.java,
                functionName = "onAdDisplayed",
                params = (adTracker.adResponse as? AdParams)?.apply {
                    // When the ad response is an AdParams, it is marked as VAST in place before
                    // being passed on. Any other type passes null as params.
                    this.adDataType = AdDataType.VAST
                },
                resultCallback = { }
            )
        )
    }

    /**
     * Reads the Bigo rewarded entry from the registry.
     */
    fun loadBigoAd() {
        // This replaces bigoRewardedAd with whatever the registry currently holds for BIGO_ADS
        // rewarded.
        bigoRewardedAd =
            AdSdkRegistry.getInstance()
                .getConfig(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoAdObject
    }

    override fun stopTracking() {
        super.stopTracking()
        // The entry is reloaded after the base stop, so a later ad unit or extraction uses the
        // current registry entry.
        loadBigoAd()
    }

    companion object {

        /**
         * Both names become displayActivityClassNameList in createAdConfig.
         */
        fun getActivityClassNames(): List<String> = listOf(
            *arrayOf("sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity")
        )

        fun createPlayerConfig(adNetworkParams: MediationAdSession): MediaPlayerMuter {
            // The stats key is the enum name of the reflection id. Extraction runs on
            // Dispatchers.Default and callbacks run on Main.
            return MediaPlayerMuter(
                PlayerParams(
                    adSdk = AdSdk.BIGO_ADS,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdDataType.VAST,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdObjectType.BIGO_REWARDED_MEDIA,
                    playerExtractorDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Main,
                    sharedPrefKeyForStats = AdObjectType.BIGO_REWARDED_MEDIA.name,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }

        fun createAdConfig(adNetworkParams: MediationAdSession): FeaturesController {
            // adSdk is fixed to BIGO_ADS, while mediationSdk is resolved from the session and the
            // ad unit id comes from the mediator extra data.
            val featuresParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.BIGO_ADS,
                displayActivityClassNameList = getActivityClassNames(),
                presentationAdFormat = AdFormat.REWARDED,
                mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                playerMuter = createPlayerConfig(adNetworkParams)
            )
            return FeaturesController(featuresParams)
        }
    }
}
