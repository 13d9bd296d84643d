package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import app.reflect.ViewSettings
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class InterstitialAdapter(
    adNetworkParams: MediationAdSession,
) : AdAdapter(adNetworkParams, factory.createAdConfig(adNetworkParams), false) {

    init {
        this.setUpAd(
            adNetworkBannerView = adNetworkParams.ad,
            mediatorExtraData = adNetworkParams.mediatorExtraData,
            currentActivity = null,
            impressionDataResolver = null
        )
    }

    companion object {
        /**
         * Shared by all instances; every stopTracking reloads it, so each adapter sees the latest
         * registered config.
         */
        var adHolder: InterstitialConfig2? = null
        private val factory = InterstitialFactory()

        /**
         * Runs when the class is first used, before any constructor, so createAdRequest in the
         * super call already sees a loaded adHolder.
         */
        init {
            factory.initialize()
        }
    }

    override fun onAdLoaded(mediator: Any?) {
        super.onAdLoaded(mediator)
        // The ad is reported as not verified at load with reason AD_VALIDATED_ON_DISPLAY, since
        // its check waits for display.
        getAdNetworkParams().adListener?.onAdNotVerified(
            getAdNetworkParams().mediatorExtraData.getAdObject(),
            AdFormat.INTERSTITIAL,
            AdSdk.MYTARGET,
            getAdNetworkParams().mediatorExtraData.getAdUnitId(),
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            getAdNetworkParams().extras
        )
    }

    override fun stopTracking() {
        super.stopTracking()
        factory.initialize()
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Nothing is bound unless both the ad view and the mediator data are present.
        if (adView == null || mediatorExtraData == null) return
        // let runs even when the list is null, so the wrapper may get a null list. The session's
        // adView must be MyTargetMetaData or the cast throws.
        adUnit = getFeaturesController()?.featuresParams?.displayActivityClassNameList.let {
            MyTargetAdWrapper(
                adView = adView,
                activityClassNameList = it,
                adFormat = AdFormat.INTERSTITIAL,
                mediatorExtraData = mediatorExtraData,
                mediatorAdViewHolder = (getSessionParams().adView as MyTargetMetaData),
                eventBus = getEventBus()
            )
        }
    }

    override fun onAdDisplayed(mediator: Any?) {
        super.onAdDisplayed(mediator)
        // A null mediator skips the WebView search.
        mediator ?: return
        attachMraidWebView(mediator)
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        super.onAdActivityDisplayed(activity)
        // Only video creatives post player data; a null activity or any other creative type posts
        // nothing.
        activity ?: return
        ((adUnit.getMediatorAdViewHolder())
            .takeIf { it is MyTargetMetaData } as? MyTargetMetaData)
            ?.creativeType
            ?.takeIf { it == CreativeType.VIDEO }
            ?.let {
                getEventBus().post(
                    AdEventType.ON_AD_PLAYER_DATA_READY,
                    it
                )
            }
    }

    // Polls for the MRAID WebView of the displayed ad and passes it to the blocking handler once found.
    fun attachMraidWebView(viewReference: Any) {
        // No polling starts while adHolder or its poller config is null. Depth is read from
        // adHolder on each attempt, so a reload mid-poll changes it.
        adHolder?.dynamicPollerConfig?.let { dynamicPollerConfig ->
            DynamicPoller.startPolling(
                PollingParams(
                    dynamicPollerConfig.getInitialDelayMS(),
                    dynamicPollerConfig.getTimeoutMS(),
                    dynamicPollerConfig.getDelayMultiplier(),
                    getAdNetworkParams().scope,
                    "nm",
                    "nm"
                ),
                {
                    ObjectFactory.findObject(
                        type = AdObjectType.MYTARGET_INTERSTITIAL_MRAID_WV,
                        typeToBeReturned = WebView::class.java,
                        ad = viewReference,
                        depth = adHolder?.webViewConfig?.getMd()
                    )
                },
                { webView ->
                    blockingHandler.onWebViewAdLoaded(webView)
                }
            )
        }
    }

    class InterstitialFactory {

        fun initialize() {
            // A missing config, or one of another type, leaves adHolder null.
            adHolder =
                AdSdkRegistry.getInstance()
                    .getConfig(AdSdk.MYTARGET, AdFormat.INTERSTITIAL) as? InterstitialConfig2
        }

        fun createAdConfig(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    adSdkScope = adNetworkParams.scope,
                    adNetwork = AdSdk.MYTARGET,
                    displayActivityClassNameList = listOf("com.my.target.common.MyTargetActivity"),
                    adFormat = AdFormat.INTERSTITIAL,
                    adSdkResolver = MediationUtils.resolveMediatorSdk(adNetworkParams),
                    adRequestId = adNetworkParams.mediatorExtraData.getAdUnitId(),
                    observerHandler = createAdRequest(adNetworkParams)
                )
            )
        }


        /**
         * Takes adHolder as it is now, so the companion init must have run first.
         */
        fun createAdRequest(adNetworkParams: MediationAdSession): ExoPlayerVolumeTracker {
            return ExoPlayerVolumeTracker(
                adHolder,
                PlayerParams(
                    adSdk = AdSdk.MYTARGET,
                    adFormat = AdFormat.INTERSTITIAL,
                    requestedCreativeType = AdDataType.MRAID,
                    adSdkScope = adNetworkParams.scope,
                    adObjectType = AdObjectType.UNCACHEABLE,
                    trackVolume = AdConfigValues.AdNetworkDefaults.replicateAdSoundState,
                    searchViewSettings = ViewSettings.DEFAULT,
                    adapterName = InterstitialAdapter::class.java.name,
                    owner = PlayerConfigOwner.AD,
                )
            )
        }

    }
}
