/*
 * Adapts a Moloco interstitial to the shared ad adapter. The companion builds the features and
 * player-muting setup that is handed to the superclass. Init loads the Moloco interstitial config
 * and sets up the ad. When the ad loads, the WebView extractor runs on the ad object. If that
 * attempt reports no WebView, the status moves to WAIT_FOR_DIAGNOSING and extraction is retried
 * from the display activity once it appears.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class MolocoInterstitialAdapter(
    adNetworkParams: MediationAdSession,
) : AdAdapter(adNetworkParams, MolocoAdFactory.createSessionParams(adNetworkParams), false) {

    /**
     * This is lateinit, so loadConfig must run before extractAdData reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var config: MolocoConfig
    /**
     * Starts at DO_NOT_WAIT and moves only in onAdLoaded's callback, to WAIT_FOR_DIAGNOSING, when
     * extraction from the ad object yields a null WebView.
     */
    private var verificationStatus: VerificationStatus = VerificationStatus.DO_NOT_WAIT

    init {
        // Runs before setupAd so the config is assigned before any later extraction reads it.
        loadConfig()
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        activity?.let {
            // Retries extraction from the activity only when the load-time attempt found no
            // WebView, and ignores the result.
            if (verificationStatus == VerificationStatus.WAIT_FOR_DIAGNOSING) {
                extractAdData(it) { _ -> }
            }
            eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, it)
        }
    }

    override fun release() {
        adUnit?.destroy()
    }

    fun currentVerificationStatus(): VerificationStatus {
        return verificationStatus
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        ad?.let {
            extractAdData(it, "onAdLoaded") { webView ->
                if (webView == null) {
                    verificationStatus = VerificationStatus.WAIT_FOR_DIAGNOSING
                }
            }
        }
    }


    fun loadConfig() {
        // The hard cast throws if the registry returns anything other than a MolocoConfig.
        config = AdSdkRegistry.getInstance().getConfig(
            AdSdk.MOLOCO,
            AdFormat.INTERSTITIAL,
        ) as MolocoConfig
    }


    fun extractAdData(
        extractFrom: Any?,
        eventFunctionName: String? = "onAdDisplayed",
        resultCallback: ((Any?) -> Unit)? = null,
    ) {
        // A null extractFrom makes the method return before extract is called. An md of 0 or less
        // falls back to 12, so an md of 5 is passed as 5 and an md of 0 as 12. A null function
        // name falls back to "onAdDisplayed".
        webViewExtractor.extract(
            WebViewExtractorParams(
                coroutineScope = params.scope,
                reflectionId = AdObjectType.MOLOCO_INTERSTITIAL_MRAID_WEBVIEW,
                from = extractFrom ?: return,
                md = config.adDetails.md.takeIf { it > 0 } ?: 12,
                jsWrapperFlow = blockingHandler::setWebView,
                adNetworkClass = MolocoInterstitialAdapter::class.java,
                functionName = eventFunctionName ?: "onAdDisplayed",
                params = adTracker.adResponse as? AdParams,
                resultCallback = resultCallback
            )
        )
    }

    override fun createAdUnit(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adObject == null || mediatorExtraData == null) return
        run {
            val dataExtractor = params.metaDataExtractor
            val openWrapExtractor =
                dataExtractor as? MetaDataExtractor<Any> ?: return@run
            adUnit = MolocoAdWrapper(
                adObject,
                getFeatures()?.featuresParams?.displayActivityClassNameList,
                AdFormat.INTERSTITIAL,
                mediatorExtraData,
                openWrapExtractor,
                eventBus
            )
        }
    }

    companion object MolocoAdFactory {

        /**
         * Lives in the companion because the superclass constructor argument calls it before the
         * instance exists. The three Moloco renderer activity class names (VAST, MRAID and static)
         * go in as the display activity list.
         */
        fun createSessionParams(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.MOLOCO,
                    displayActivityClassNameList = listOf(
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity",
                    ),
                    presentationAdFormat = AdFormat.INTERSTITIAL,
                    mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = createPlayerParams(adNetworkParams),
                )
            )
        }

        /**
         * The stats key joins the enum name and the suffix, giving
         * "MOLOCO_INTERSTITIAL_EXOPLAYERmr_ad_Pref_Key". Player extraction runs on
         * Dispatchers.Default, and callbacks come back on Dispatchers.Main.
         */
        fun createPlayerParams(adNetworkParams: MediationAdSession): MediaPlayerMuter {
            return MediaPlayerMuter(
                PlayerParams(
                    adSdk = AdSdk.MOLOCO,
                    adFormat = AdFormat.INTERSTITIAL,
                    adDataType = AdDataType.MRAID,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdObjectType.MOLOCO_INTERSTITIAL_EXOPLAYER,
                    playerExtractorDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Main,
                    sharedPrefKeyForStats = AdObjectType.MOLOCO_INTERSTITIAL_EXOPLAYER.name + "mr_ad_Pref_Key",
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }

    }
}
