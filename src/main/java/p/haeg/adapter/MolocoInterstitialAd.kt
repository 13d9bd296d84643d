/*
 * Adapts a mediated interstitial ad for monitoring. Before the base constructor runs, the
 * companion builds a feature manager holding the blocked activity names and the default player
 * parameters. Construction then loads the format's config and passes the ad object to
 * loadAdObject. When the ad loads, the MRAID web view is extracted. A null result switches the
 * status to wait for diagnosing, which makes the next attached activity trigger a second
 * extraction from that activity.
 */
package p.haeg.adapter

import p.haeg.adnetwork.AdEventType

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import helpers.getAdSdk

internal class MolocoInterstitialAd(
    adNetworkParams: AdNetworkParams2
) : BaseAdAdapter(adNetworkParams, createAdConfig(adNetworkParams), false) {

    /**
     * Set by loadConfig inside init, which runs before loadAdObject, so config is ready for any
     * extraction that follows.
     */
    private lateinit var config: MolocoInterstitialConfig
    /**
     * Starts as DO_NOT_WAIT and changes only to WAIT_FOR_DIAGNOSING, when the load-time extraction
     * returns no web view; nothing in this class resets it.
     */
    private var verificationStatus = VerificationStatus.DO_NOT_WAIT

    init {
        loadConfig()
        loadAdObject(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdHandler(adObject: Any?, adData: MediatorExtraData?) {
        // Both the ad object and the mediator data are required; if either is null, no request
        // wrapper is built.
        if (adObject == null || adData == null) return
        BiddingHelper.execute {
            // If the context's extractor is not an AdDataProvider, the block exits and adObject
            // keeps its previous value.
            val extractedBidData = (getAdContext().getDataExtractor() as? AdDataProvider<*>) ?: return@execute
            this.adObject = MolocoAdRequest(
                adObject,
                getFeatureManager()?.getAdNetworkParams()?.getBlockActivities(),
                AdFormat.INTERSTITIAL,
                adData,
                extractedBidData,
                getEventDispatcher()
            )
        }
    }

    override fun onAdLoaded(data: Any?) {
        super.onAdLoaded(data)
        // A null payload skips extraction and leaves verificationStatus unchanged.
        if (data != null) {
            renderWebView(data, "onAdLoaded", resultCallback = { if (it == null) verificationStatus = VerificationStatus.WAIT_FOR_DIAGNOSING })
        }
    }

    private fun loadConfig() {
        config = AdSdkRegistry.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.INTERSTITIAL) as MolocoInterstitialConfig
    }

    private fun renderWebView(
        extractFrom: Any?,
        eventFunctionName: String = "onAdDisplayed",
        resultCallback: ((WebView?) -> Unit)? = null
    ) {
        // The task carries the event function name, the ad controller and the monitor's
        // placeholder. When the player config has no md value, the default on this call is used.
        getWebViewExtractor().extract(
            WebViewTask(
                getAdContext().getCoroutineScope(),
                AdObjectType.MOLOCO_INTERSTITIAL_MRAID_WEBVIEW,
                extractFrom,
                config.getPlayerConfig().getMd() ?: 12,
                adController,
                MolocoInterstitialAd::class.java,
                eventFunctionName,
                adMonitor?.getAdDataPlaceholder(),
                resultCallback
            )
        )
    }

    override fun onActivityAttached(activity: Activity?) {
        super.onActivityAttached(activity)
        activity?.apply {
            // The retry from the activity runs only after a failed load-time extraction. Its
            // callback ignores the result, so the status stays WAIT_FOR_DIAGNOSING afterwards.
            if (verificationStatus == VerificationStatus.WAIT_FOR_DIAGNOSING)
                renderWebView(activity, resultCallback = {})
            // The player-data-ready event is dispatched for every non-null activity, whether or
            // not a retry ran.
            getEventDispatcher().dispatch(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        }
    }

    override fun getVerificationStatus(): VerificationStatus = verificationStatus

    override fun resumeMonitor() {
        adObject.resume()
    }

    companion object {
        fun createPlayerParams(adNetworkParams: AdNetworkParams2): PlayerParams {
            val adControllerType = AdObjectType.MOLOCO_INTERSTITIAL_EXOPLAYER
            // The preference key is the controller type's enum name with a fixed suffix appended,
            // so a constant named X gives Xmr_ad_Pref_Key.
            val playerPref = adControllerType.name + "mr_ad_Pref_Key"
            return PlayerParams(
                MediaTrackInfo(
                    adNetwork = AdSdk.MOLOCO,
                    adFormat = AdFormat.INTERSTITIAL,
                    adDataType = AdDataType.MRAID,
                    configPolicy = adNetworkParams.config,
                    adControllerType = adControllerType,
                    skipMediaTrackInfo = el.a1_2.a(),
                    logMediaTrackInfo = el.a1_2.c(),
                    playerPreferenceKey = playerPref,
                    configOwner = PlayerConfigOwner.AD
                )
            )
        }

        /**
         * Called within the superclass constructor arguments, so it can use only adNetworkParams
         * and no instance state.
         */
        fun createAdConfig(adNetworkParams: AdNetworkParams2): FeatureManager {
            return FeatureManager(
                AdNetworkParams(
                    adId = adNetworkParams.adId,
                    config = adNetworkParams.config,
                    adNetwork = AdSdk.MOLOCO,
                    blockActivities = wh.u.q(
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity"
                    ),
                    adFormat = AdFormat.INTERSTITIAL,
                    adSdk = adNetworkParams.getAdSdk(),
                    adUnitId = adNetworkParams.mediatorExtraData.getAdUnitId(),
                    defaultPlayerParams = createPlayerParams(adNetworkParams),
                ),
            )
        }
    }
}
