package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import app.reflect.ViewSettings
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

    private lateinit var config: MolocoAdView
    private var verificationStatus: VerificationStatus = VerificationStatus.DO_NOT_WAIT

    /**
     * config must be assigned first; evaluateScript reads this lateinit field, and reading it
     * before assignment throws.
     */
    init {
        loadPlayerConfig()
        setupAdTracking(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    fun evaluateScript(
        extractFrom: Any?,
        eventFunctionName: String = "onAdDisplayed",
        resultCallback: ((WebView?) -> Unit)? = null
    ) {
        // The attempt count comes from the MRAID config and defaults to 6 when unset.
        webViewExtractor.extract(
            params = WebViewExtractorParams(
                coroutineScope = adNetworkParams.scope,
                objectType = AdObjectType.MOLOCO_REWARDED_MRAID_WEBVIEW,
                extractFrom = extractFrom,
                attempts = (config.mraidConfig().md ?: 6),
                blockingHandler = blockingHandler,
                adNetworkAdapterClass = RewardedAdAdapter::class.java,
                methodName = eventFunctionName,
                adResponse = adTracker?.adResponse,
                resultCallback = resultCallback,
            )
        )
    }

    override fun onAdDisplayed(activity: Activity?) {
        super.onAdDisplayed(activity)
        activity?.let {
            // Extraction is retried from the activity only when it failed at load time.
            if (verificationStatus == VerificationStatus.WAIT_FOR_DIAGNOSING) {
                evaluateScript(it)
            }
            // Posted for every non-null activity, whether or not extraction ran.
            eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        }
    }

    override fun stopTracking() {
        adUnit.detach()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return verificationStatus
    }

    /**
     * A null view, or extraction that finds no WebView, defers verification to display.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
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
        // This status makes onAdDisplayed retry extraction from the activity.
        verificationStatus = VerificationStatus.WAIT_FOR_DIAGNOSING
        adNetworkParams.adNotVerifiedListener?.onAdNotVerified(
            adNetworkParams.mediatorExtraData.adId,
            AdFormat.REWARDED,
            AdSdk.MOLOCO,
            adNetworkParams.mediatorExtraData.sdkVersion,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            adNetworkParams.adData
        )
    }

    private fun loadPlayerConfig() {
        val adViewConfig = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.MOLOCO, AdFormat.REWARDED)
        // The unchecked cast throws if the registry holds another config type.
        this.config = adViewConfig as MolocoAdView
    }

    override fun createAdUnit(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {

        // Without both the view and extra data nothing is created, and adUnit keeps its previous
        // value.
        if (adView == null || mediatorExtraData == null) {
            return
        }
        val adViewHolder = adNetworkParams.adView
        // A wrapper is built only when the session's holder is a MetaDataExtractor.
        if (adViewHolder is MetaDataExtractor
        ) {

            val activityList = featuresController?.featuresParams?.displayActivityClassNameList

            adUnit = MolocoAdWrapper(
                parentAdView = adView,
                activityList = activityList,
                adFormat = AdFormat.REWARDED,
                extraData = mediatorExtraData,
                metaDataExtractor = adViewHolder,
                eventBus = eventBus,
            )
        }
    }

    /**
     * Builds the features controller with the three Moloco renderer activity class names.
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
                    AdSdkResolver.getMediationSdk(adNetworkParams),
                    adNetworkParams.mediatorExtraData.sdkVersion,
                    createPlayerParams(adNetworkParams)
                )
            )
        }

        private fun createPlayerParams(adNetworkParams: MediationAdSession): AdRequestWrapper {
            // The type name also forms the preference key, e.g.
            // "MOLOCO_REWARDED_EXOPLAYERMraid_Pref_Key".
            val adObjectType = AdObjectType.MOLOCO_REWARDED_EXOPLAYER

            return AdRequestWrapper(
                PlayerParams(
                    adSdk = AdSdk.MOLOCO,
                    adFormat = AdFormat.REWARDED,
                    dataType = AdDataType.MRAID,
                    coroutineScope = adNetworkParams.scope,
                    objectType = adObjectType,
                    defaultConfigList = AdNetworkDefaults.all,
                    adDefaultSettings = ViewSettings.sViewSettingsJson,
                    keySharedPref = adObjectType.name + "Mraid_Pref_Key",
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }
    }

    companion object {
        /**
         * One factory is shared by all instances; it must exist before the constructor's
         * superclass call uses it.
         */
        private val FACTORY = RewardedParamsFactory()
    }
}
