package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/**
 * createAdapter runs in the superclass constructor call, so it must stay in the companion and use
 * no instance state.
 */
class UnityInterstitialAdNetwork2(adNetworkParams: AdNetworkParams) :
    BaseInterstitialAdNetwork(adNetworkParams, createAdapter(adNetworkParams), false),
    InterstitialAdNetworkContract {

    init {
        // Runs after the base constructor, with the ad instance and mediation params.
        setup(adNetworkParams.getAdInstance(), adNetworkParams.getMediationParams(), null)
    }

    override fun updateViewTracker(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // A tracker is built only when both a view and mediator data are given. Otherwise the
        // current tracker is kept.
        if (adView == null) return
        mediatorExtraData?.let { data ->
            viewTracker = AdViewTracker2(
                adView,
                features()?.featuresParams?.displayActivityClassNameList,
                data,
                dataManager.mediaData as? MetaDataExtractor<*>,
                eventBus,
                adNetworkParams.isTrackingEnabled(),
            )
        }
    }

    fun applyLimitTimeout(limitTimeout: Long?) {
        // The config string is applied again before the base timeout handling, as in onReset.
        applyConfigString(adNetworkParams.getMediationParams().getConfigString())
        super.onLimitTimeout(limitTimeout)
    }

    override fun onActivityShown(activity: Activity?) {
        super.onActivityShown(activity)
        // The activity is posted as player data, then used as the source for video extraction.
        eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        trackDisplayed(activity)
    }

    private fun trackDisplayed(source: Any?) {
        // No extraction runs for a null source.
        if (source == null) return
        extractors.extractVideoData(
            ExtractionRequest(
                adNetworkParams.getCoroutineScope(),
                AdObjectType.UNCACHEABLE,
                source,
                UnityInterstitialAdNetwork.factory.getConfig()?.getGenericConfig()?.vastMD ?: 0,
                adInfo,
                UnityInterstitialAdNetwork2::class.java,
                "onAdDisplayed",
                playerSource?.getExtractorParams(),
            )
        )
    }

    override fun onLimitTimeout(limitTimeout: Long?) {
        // Routes through applyLimitTimeout so the config string is applied again first.
        applyLimitTimeout(limitTimeout)
    }

    override fun onReset() {
        applyConfigString(adNetworkParams.getMediationParams().getConfigString())
        super.onReset()
    }

    override fun showAd(view: Any?) {
        onViewShown(view)
    }

    companion object {
        fun createAdapter(adNetworkParams: AdNetworkParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    clientInfo = adNetworkParams.getClientInfo(),
                    coroutineScope = adNetworkParams.getCoroutineScope(),
                    sdk = AdSdk.UNITY,
                    sdkInfoProvider = SdkInfoProvider.provide(),
                    format = AdFormat.INTERSTITIAL,
                    metaDataExtractor = AdSdkResolver.resolve(adNetworkParams),
                    config = adNetworkParams.getMediationParams().getConfig(),
                    playerAdapter = createPlayerProvider(adNetworkParams)
                )
            )
        }

        /**
         * The player is fixed to a Unity interstitial VAST setup with uncacheable objects, on the
         * Default and Main dispatchers.
         */
        fun createPlayerProvider(adNetworkParams: AdNetworkParams): PlayerAdapterBase {
            return VideoPlayerAdapterImpl(
                PlayerParams(
                    AdSdk.UNITY,
                    AdFormat.INTERSTITIAL,
                    AdDataType.VAST,
                    adNetworkParams.getCoroutineScope(),
                    AdObjectType.UNCACHEABLE,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    null
                )
            )
        }
    }
}
