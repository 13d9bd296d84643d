/*
 * Adapts a GAM rewarded interstitial session to AdAdapter. The base receives a FeaturesController
 * built with the SDK, the format, the ad unit, the AdActivity display class and an audio track
 * muter for this format. Construction loads the registry config and then calls setupAd with the
 * session's ad and mediator data. That config later drives two things: the WebView search after a
 * load, and an ExoplayerPollingController started on each ad activity display. At most one
 * controller is held, and it is stopped before it is replaced and on destroy.
 */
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
            coroutineScope = adNetworkParams.scope,
            adSdk = AdSdk.GAM,
            displayActivityClassNameList = splitString("com.google.android.gms.ads.AdActivity"),
            presentationAdFormat = AdFormat.REWARDED_INTERSTITIAL,
            mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            playerMuter = AudioTrackVolumeMuter(
                PlayerParams(
                    adSdk = AdSdk.GAM,
                    adFormat = AdFormat.REWARDED_INTERSTITIAL,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                    sharedPrefKeyForStats = AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                )
            )
        )
    ),
    false
) {

    /**
     * Holds the single live poller; it is replaced on each display and cleared by destroy.
     */
    private var viewRenderer: ExoplayerPollingController? = null
    private var config: RewardedInterstitialConfig? = null

    init {
        loadConfig()
        setupAd(
            adNetworkParams.ad, adNetworkParams.mediatorExtraData,
            null, null
        )
    }

    /**
     * Both arguments are force-unwrapped, so a null adView or mediatorExtraData throws here.
     */
    override fun createAdUnit(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        adUnit =
            AdUnitNew(
                adView!!,
                null,
                AdFormat.REWARDED_INTERSTITIAL,
                mediatorExtraData!!,
                AdDataExtractor<Any>(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL, AdObjectType.GAM_REWARDED_INTERSTITIAL_VIEW, null),
                getFeatures()
            )
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        try {
            super.onAdActivityDisplayed(activity)
            // With no config, no poller starts. The old poller is stopped before its replacement
            // is built, so the previous one is not left running.
            config?.let {
                viewRenderer?.stopPolling()
                ExoplayerPollingController(
                    it.exoplayerDynamicPoller,
                    it.objDetails,
                    params.scope,
                    params.eventBus
                ).apply {
                    viewRenderer = this
                    restartPolling(activity)
                }
            }
        } catch (e: Exception) {
            // Failures from the base call or from poller setup are logged and not rethrown.
            p.haeg.adapter.AdLogger.logException(e)
        }
    }

    /**
     * Re-reads the config before base teardown, so later loads and displays see the registry's
     * current entry; the non-null cast can throw here as well.
     */
    override fun stopTracking() {
        loadConfig()
        super.stopTracking()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // md is null when there is no config or no webViewDetails, and the search below still runs
        // with that null.
        val md =
            config?.webViewDetails?.getActualMd(params.mediatorExtraData.mediatorSdk, AdFormat.REWARDED_INTERSTITIAL)

        ObjectFactory.findAll(
            AdObjectType.GAM_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            adNetworkView,
            md
        ) {
                // Every WebView that findAll reports for the loaded view is registered with
                // blockingHandler.
                blockingHandler.addWebView(it)
        }
    }

    private fun loadConfig() {
        // The cast is non-null, so this throws unless the registry holds a RewardedInterstitialConfig for GAM
        // rewarded interstitial. When called from init, that aborts construction.
        config = AdSdkRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL) as RewardedInterstitialConfig
    }

    /**
     * The poller is stopped before the base destroy, so it does not outlive the adapter.
     */
    override fun destroy() {
        viewRenderer?.stopPolling()
        viewRenderer = null
        super.destroy()
    }

}
