/*
 * Adapts a MyTarget interstitial to the shared ad adapter, with a static factory building its
 * features controller and player muter. Loading reports the ad as not verified and leaves
 * validation to display. Display polls for the ad's MRAID WebView and gives it to the blocking
 * handler. An activity display posts a player-data event for video creatives. adHolder is shared
 * by all instances and is read from the registry when the class is first used and again whenever
 * tracking stops.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adapter.DynamicPoller

/**
 * The companion is set up before this constructor runs, so createAdConfig sees adHolder as already
 * read from the registry.
 */
class InterstitialAdapter(
    adNetworkParams: MediationAdSession,
) : AdAdapter(adNetworkParams, factory.createAdConfig(adNetworkParams), false) {

    init {
        this.setupAd(
            adNetworkView = adNetworkParams.ad,
            mediatorExtraData = adNetworkParams.mediatorExtraData,
            currentActivity = null,
            impressionDataResolver = null
        )
    }

    companion object {
        /**
         * A null adHolder makes attachMraidWebView do nothing.
         */
        var adHolder: MyTargetInterstitialConfig? = null
        private val factory = InterstitialFactory()

        init {
            factory.initialize()
        }
    }

    override fun onAdLoaded(mediator: Any?) {
        super.onAdLoaded(mediator)
        // A missing unit id becomes an empty string, so the report is still sent.
        params.eventsBridge?.reportNotVerified(
            params.mediatorExtraData.getAdObject(),
            AdFormat.INTERSTITIAL,
            AdSdk.MYTARGET,
            params.mediatorExtraData.getAdUnitId() ?: "",
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            params.mediationInfo.listener
        )
    }

    override fun stopTracking() {
        super.stopTracking()
        // Re-reads the registry so later instances and pollers get the current config.
        factory.initialize()
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without both inputs, adUnit keeps its previous value.
        if (adView == null || mediatorExtraData == null) return
        adUnit = getFeatures().let {
            // The metadata extractor is cast to MyTargetMetaData, which throws if it is another
            // type.
            AdUnitNew(
                adNetworkView = adView,
                rewardedAdObject = null,
                adFormat = AdFormat.INTERSTITIAL,
                mediatorExtraData = mediatorExtraData,
                metaData = (params.metaDataExtractor as MyTargetMetaData),
                features = it
            )
        }
    }

    override fun onAdDisplayed(mediator: Any?) {
        super.onAdDisplayed(mediator)
        mediator ?: return
        attachMraidWebView(mediator)
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        activity ?: return
        ((params.metaDataExtractor)
            .takeIf { it is MyTargetMetaData } as? MyTargetMetaData)
            ?.getCreativeType()
            ?.takeIf { it == CreativeType.VIDEO }
            ?.let {
                // Only video creatives post this event; other creative types, or a non-MyTarget
                // extractor, post nothing.
                eventBus.post(
                    AdEventType.ON_AD_PLAYER_DATA_READY,
                    activity
                )
            }
    }

    // Polls for the MRAID WebView of the displayed ad and passes it to the blocking handler once found.
    fun attachMraidWebView(viewReference: Any) {
        // The initial delay, timeout and delay multiplier come from the config's poller. The first
        // lambda searches under viewReference for a WebView down to the configured depth, and the
        // second receives the result, which may be null.
        adHolder?.webViewDynamicPoller?.let { dynamicPollerConfig ->
            DynamicPoller.create(
                PollingParams(
                    dynamicPollerConfig.getInitialDelayMS(),
                    dynamicPollerConfig.getTimeoutMS(),
                    dynamicPollerConfig.getDelayMultiplier(),
                    params.scope,
                    "nm",
                    "nm"
                ),
                {
                    ObjectFactory.create(
                        type = AdObjectType.MYTARGET_INTERSTITIAL_MRAID_WV,
                        targetClass = WebView::class.java,
                        root = viewReference,
                        depth = adHolder?.webView?.md
                    )
                },
                { webView: WebView? ->
                    blockingHandler.setWebView(webView)
                }
            )
        }
    }

    class InterstitialFactory {

        fun initialize() {
            // The safe cast leaves adHolder null when the registry entry is missing or is another
            // config type.
            adHolder =
                AdSdkRegistry.getInstance()
                    .getConfig(AdSdk.MYTARGET, AdFormat.INTERSTITIAL) as? MyTargetInterstitialConfig
        }

        fun createAdConfig(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.MYTARGET,
                    displayActivityClassNameList = listOf("com.my.target.common.MyTargetActivity"),
                    presentationAdFormat = AdFormat.INTERSTITIAL,
                    mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                    adUnitId = adNetworkParams.mediatorExtraData.getAdUnitId(),
                    playerMuter = createAdRequest(adNetworkParams)
                )
            )
        }


        /**
         * Reads adHolder at call time, so the muter gets whatever config was loaded last.
         */
        fun createAdRequest(adNetworkParams: MediationAdSession): ExoPlayerVolumeTracker {
            return ExoPlayerVolumeTracker(
                adHolder,
                PlayerParams(
                    adSdk = AdSdk.MYTARGET,
                    adFormat = AdFormat.INTERSTITIAL,
                    adDataType = AdDataType.MRAID,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdObjectType.UNCACHEABLE,
                    playerConfigOwner = PlayerConfigOwner.AD,
                )
            )
        }

    }
}
