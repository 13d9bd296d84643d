/*
 * Connects a Bigo interstitial ad to the monitoring base adapter, using a feature manager that the
 * companion builds from Bigo and interstitial parameters, the Bigo ad activity class names and a
 * video media adapter. Construction first loads the BigoInterstitialAd config from AdSdkRegistry
 * and then loads the ad object. When the ad loads, its WebView is searched for and attached to
 * adController. Display and activity events send a reflective WebViewTask that names the callback
 * method. A handler is made only when the mediator config is AdMob and the Bigo config is present.
 */
package p.haeg.adapter

import p.haeg.adnetwork.AdEventType

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class BigoInterstitialAdapter(
    adNetworkParams: AdNetworkParams2,
) : BaseAdAdapter(adNetworkParams, buildMediatorParams(adNetworkParams), false) {

    /**
     * Loaded from the registry during construction and loaded again on each resumeMonitor, so
     * config changes take effect when monitoring resumes.
     */
    private var bigoAd: BigoInterstitialAd? = null

    init {
        // Runs before loadAdObject so bigoAd is already set when the ad object is loaded.
        loadAdInstance()
        loadAdObject(adNetworkParams.adNetworkObject(), adNetworkParams.mediationParams(), null, null)
    }

    private fun loadAdInstance() {
        // The cast throws if the registry returns null or an object of another type.
        bigoAd = AdSdkRegistry.getInstance().getConfig(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as BigoInterstitialAd
    }

    /**
     * Does nothing for a null view; the search depth is the config's value, or 7 when there is no
     * config, and the ad data is marked MRAID before it is passed on.
     */
    private fun dispatchViewEvent(adNetworkView: Any?, methodName: String) {
        if (adNetworkView == null) return
        objectReflector.reflectAsync(
            WebViewTask(
                mediationManager.scope(),
                AdObjectType.BIGO_INTERSTITIAL_WV,
                adNetworkView,
                bigoAd?.webViewConfig()?.getMd() ?: 7,
                adController,
                WebViewOwner::class.java,
                methodName,
                adMonitor?.adData()?.apply { setType(AdDataType.MRAID) }
            ) { }
        )
    }

    override fun onActivityAttached(activity: Activity?) {
        super.onActivityAttached(activity)
        // The activity is published as player data before the view task is sent.
        eventBus.publish(
            event = AdEventType.ON_AD_PLAYER_DATA_READY,
            data = activity
        )
        // The activity itself is handed over as the view for the reflective task.
        dispatchViewEvent(activity, "onAdActivityDisplayed")
    }

    override fun resumeMonitor() {
        super.resumeMonitor()
        loadAdInstance()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // A null config leaves the depth null, which is passed on unchanged; the found WebView
        // reaches adController through onWebViewReady.
        AdObjectLocator.locate(
            AdObjectType.BIGO_INTERSTITIAL_WV,
            WebView::class.java,
            adNetworkView,
            bigoAd?.webViewConfig()?.getMd()
        ) { onWebViewReady(adNetworkView, it) }
    }

    override fun onAdDisplayed(adNetworkView: Any?) {
        super.onAdDisplayed(adNetworkView)
        dispatchViewEvent(adNetworkView, "onAdDisplayed")
    }

    private fun onWebViewReady(adNetworkView: Any?, webView: WebView?) {
        adController.attachWebView(webView)
    }

    override fun createAdHandler(adNetworkObject: Any?, mediatorExtraData: MediatorExtraData?) {
        // If the object, extra data, AdMob config or Bigo config is missing, adObject is left
        // unchanged and no error is raised.
        if (adNetworkObject != null && mediatorExtraData != null) {
            val adMobConfig =
                (mediationManager.mediatorConfig() as? AdMobConfig)
            if (adMobConfig != null && bigoAd != null) {
                adObject = BigoInterstitialHandler(
                    adNetworkObject,
                    featureManager?.params()?.trackedClassNames(),
                    AdFormat.INTERSTITIAL,
                    mediatorExtraData,
                    adMobConfig,
                    eventBus
                )
            }
        }
    }

    companion object Factory {

        private fun buildMediatorParams(adNetworkParams: AdNetworkParams2) =
            FeatureManager(
                AdNetworkParams(
                    clientId = adNetworkParams.clientId(),
                    appId = adNetworkParams.appId(),
                    adSdk = AdSdk.BIGO_ADS,
                    classNames = getActivityClassNames(),
                    adFormat = AdFormat.INTERSTITIAL,
                    networkSdk = NetworkSdkResolver.resolve(adNetworkParams),
                    configIds = adNetworkParams.mediationParams().configIds(),
                    mediaParams = buildMediaParams(adNetworkParams)
                )
            )

        /**
         * The media adapter tracks MRAID data for this format and gets two dispatchers plus a team
         * label taken from the media object type's name.
         */
        private fun buildMediaParams(adNetworkParams: AdNetworkParams2) =
            BigoVideoAdapter(
                MediaTrackInfo(
                    AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL, AdDataType.MRAID,
                    appId = adNetworkParams.appId(),
                    adObjectType = AdObjectType.BIGO_INTERSTITIAL_MEDIA,
                    Dispatchers.a(), Dispatchers.c(),
                    teamLabel = AdObjectType.BIGO_INTERSTITIAL_MEDIA.name,
                    PlayerConfigOwner.AD
                )
            )

        /**
         * These activity names go to the feature manager as the class names it tracks.
         */
        private fun getActivityClassNames() =
            listOf("sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity")
    }
}
