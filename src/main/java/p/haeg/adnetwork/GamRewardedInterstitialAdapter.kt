package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class GamRewardedInterstitialAdapter(
    adNetworkParams: MediationAdSession
) : AdAdapter(
    adNetworkParams,
    FeaturesController(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            scope = adNetworkParams.scope,
            adSdk = AdSdk.GAM,
            includeClassNames = ClassLoaderUtils.findActivityClassNames("com.google.android.gms.ads.AdActivity"),
            adFormat = AdFormat.REWARDED_INTERSTITIAL,
            mediationSdk = AdSdkResolver.resolveMediationSdk(adNetworkParams),
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            volumeMuter = AudioTrackVolumeMuter(
                PlayerParams(
                    adSdk = AdSdk.GAM,
                    adFormat = AdFormat.REWARDED_INTERSTITIAL,
                    coroutineScope = adNetworkParams.scope,
                    adObjectType = AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                    reflectionId = AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                )
            )
        )
    ),
    false
) {

    private var viewRenderer: ExoplayerPollingController? = null
    private var config: GamConfig? = null

    /**
     * Config is loaded before initAd, so config is already set when the ad is initialised.
     */
    init {
        loadConfig()
        initAd(
            adNetworkParams.ad, adNetworkParams.mediatorExtraData,
            AdCallback.REWARDED_INTERSTITIAL_AD_HTML, null
        )
    }

    override fun bindAdView(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        // The handler keeps the config as it was at bind time; a later loadConfig does not reach
        // it.
        adUnit =
            JsonAdHandler(
                adView,
                features?.featuresParams?.displayActivityClassNameList,
                mediatorExtraData,
                config,
                AdFormat.REWARDED_INTERSTITIAL,
                AdObjectType.GAM_REWARDED_INTERSTITIAL_VIEW,
                eventBus
            )
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        // Failures from the base display handling or from starting the poller are logged, not
        // thrown, so the display callback never fails.
        try {
            super.onAdActivityDisplayed(activity)
            // With no config, no poller is started and viewRenderer keeps its previous value.
            config?.let {
                ExoplayerPollingController(
                    it.dynamicPollerConfig,
                    it.genericConfig,
                    adNetworkParams.scope,
                    adNetworkParams.eventBus
                ).apply {
                    viewRenderer = this
                    restartPolling(activity)
                }
            }
        } catch (e: Exception) {
            logger.log(e)
        }
    }

    override fun stopTracking() {
        // Config is re-read from the registry before tracking stops.
        loadConfig()
        adUnit?.stopTracking()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        val md =
            config?.adNetworkDetails?.getActualMd(adUnit?.placement, AdFormat.REWARDED)

        ObjectFactory.create(
            AdObjectType.GAM_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            adNetworkView,
            md,
            ObjectConsumer {
                blockingHandler.attach(it)
            }
        )
    }

    private fun loadConfig() {
        // The cast is non-null, so this throws unless the registry holds a GamConfig for GAM
        // rewarded interstitial. When called from init, that aborts construction.
        config = AdSdkRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL) as GamConfig
    }

    override fun destroy() {
        // Polling is stopped and the reference dropped before the base teardown runs.
        viewRenderer?.stopPolling()
        viewRenderer = null
        super.destroy()
    }

}
