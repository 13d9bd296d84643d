/*
 * Rewarded adapter for Moloco ads that tracks display activities, mutes the player and verifies
 * the ad through its MRAID WebView. On load it extracts the WebView from the ad view; if that
 * fails it marks the ad as waiting and reports it as not verified, and the next activity display
 * retries extraction from the activity. The FeaturesController and muter come from a shared
 * factory because they are built inside the superclass constructor call.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class RewardedAdAdapter(adNetworkParams: MediationAdSession) : AdAdapter(
    adNetworkParams,
    FACTORY.createAdConfig(adNetworkParams),
    false
) {

    /**
     * Set by loadPlayerConfig in init before setupAd; evaluateScript reads it and would throw if
     * it ran before that.
     */
    private lateinit var config: MolocoConfig
    /**
     * DO_NOT_WAIT until reportNotVerified switches it to WAIT_FOR_DIAGNOSING; no shown code sets
     * it back.
     */
    private var verificationStatus: VerificationStatus = VerificationStatus.DO_NOT_WAIT

    init {
        // Runs first so config is set before any later step can reach evaluateScript.
        loadPlayerConfig()
        setupAd(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    fun evaluateScript(
        extractFrom: Any?,
        eventFunctionName: String = "onAdDisplayed",
        resultCallback: ((Any?) -> Unit)? = null
    ) {
        // Returns without extracting when extractFrom is null. md takes the configured value when
        // positive, else 6, so a configured 0 gives 6 and 3 gives 3. A found WebView goes to
        // blockingHandler.setWebView.
        webViewExtractor.extract(
            WebViewExtractorParams(
                coroutineScope = params.scope,
                reflectionId = AdObjectType.MOLOCO_REWARDED_MRAID_WEBVIEW,
                from = extractFrom ?: return,
                md = (config.adDetails.md.takeIf { it > 0 } ?: 6),
                jsWrapperFlow = blockingHandler::setWebView,
                adNetworkClass = RewardedAdAdapter::class.java,
                functionName = eventFunctionName,
                params = adTracker.adResponse as? AdParams,
                resultCallback = resultCallback,
            )
        )
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        // activity is non-null, so this block always runs: extraction is retried only while
        // waiting for diagnosis, and ON_AD_PLAYER_DATA_READY is posted on every display.
        activity?.let {
            if (verificationStatus == VerificationStatus.WAIT_FOR_DIAGNOSING) {
                evaluateScript(it)
            }
            eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        }
    }

    override fun stopTracking() {
        // Destroys the ad unit, if one was created.
        adUnit?.destroy()
    }

    fun getVerificationStatus(): VerificationStatus {
        return verificationStatus
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Extraction on load uses the onAdLoaded event name; a null WebView in the callback, or a
        // null view, marks the ad as not verified.
        if (adNetworkView != null) {
            evaluateScript(adNetworkView, eventFunctionName = "onAdLoaded") { webView ->
                if (webView == null) {
                    reportNotVerified()
                }
            }
        } else {
            reportNotVerified()
        }
    }

    /**
     * Defers the verification to the display and reports the ad as not verified yet.
     */
    private fun reportNotVerified() {
        // This status makes onAdActivityDisplayed retry extraction from the activity.
        verificationStatus = VerificationStatus.WAIT_FOR_DIAGNOSING
        // Without an eventsBridge nothing is reported, though the status is already set; a null ad
        // unit id is sent as an empty string.
        params.eventsBridge?.reportNotVerified(
            params.mediatorExtraData.adObject,
            AdFormat.REWARDED,
            AdSdk.MOLOCO,
            params.mediatorExtraData.adUnitId ?: "",
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            params.publisherEventsBridge
        )
    }

    private fun loadPlayerConfig() {
        val adViewConfig = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.MOLOCO, AdFormat.REWARDED)
        // Throws if the registry returns anything other than a MolocoConfig, null included.
        this.config = adViewConfig as MolocoConfig
    }

    override fun createAdUnit(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {

        // Without a view or extra data no ad unit is created, and adUnit keeps its previous value.
        if (adView == null || mediatorExtraData == null) {
            return
        }
        val adViewHolder = params.metaDataExtractor
        // adUnit is created only when the session's metaDataExtractor is a MetaDataExtractor; the
        // unchecked cast widens its type parameter to Any.
        if (adViewHolder is MetaDataExtractor<*>
        ) {

            // Null when the features or their params are missing, and passed on as it is.
            val activityList = getFeatures()?.featuresParams?.displayActivityClassNameList

            @Suppress("UNCHECKED_CAST")
            adUnit = MolocoAdWrapper(
                adView,
                activityList,
                AdFormat.REWARDED,
                mediatorExtraData,
                adViewHolder as MetaDataExtractor<Any>,
                eventBus,
            )
        }
    }

    /**
     * Builds the FeaturesController, where the three Moloco activity class names serve as the
     * display activity list and a MediaPlayerMuter handles the ExoPlayer.
     */
    private class RewardedParamsFactory {
        fun createAdConfig(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.MOLOCO,
                    listOf(
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity"
                    ),
                    AdFormat.REWARDED,
                    AdSdkResolver.resolveSdk(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerParams(adNetworkParams)
                )
            )
        }

        private fun createPlayerParams(adNetworkParams: MediationAdSession): MediaPlayerMuter {
            // The reflection id also names the stats preference key, as its enum name plus
            // "Mraid_Pref_Key".
            val adObjectType = AdObjectType.MOLOCO_REWARDED_EXOPLAYER

            return MediaPlayerMuter(
                PlayerParams(
                    adSdk = AdSdk.MOLOCO,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdDataType.MRAID,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = adObjectType,
                    sharedPrefKeyForStats = adObjectType.name + "Mraid_Pref_Key",
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }
    }

    companion object {
        /**
         * Lives in the companion because the superclass constructor call runs before any instance
         * member exists.
         */
        private val FACTORY = RewardedParamsFactory()
    }
}
