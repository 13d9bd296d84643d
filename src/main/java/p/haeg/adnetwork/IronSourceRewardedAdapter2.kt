package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class IronSourceRewardedAdapter2(adNetworkParams: MediationAdSession) :
    AdAdapter<Any>(adNetworkParams, createFeaturesController(adNetworkParams), false) {

    private var networkAdapter: RewardedConfig? = null

    init {
        fetchAdapter()
        prepareAdView(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null, null)
    }

    private fun sendCallback(
        from: Any,
        callbackName: String,
        resultCallback: ((WebView) -> Unit)? = null,
    ) {
        // The md falls back to 0 when no rewarded config or details are registered.
        getWebViewExtractor().extract(
            WebViewExtractorParams(
                getAdNetworkParams().getScope(),
                AdObjectType.IRONSOURCE_REWARDED_WEBVIEW,
                from,
                networkAdapter?.getRewardedDetails()?.getActualMd(
                    SdkComponents.getMediationSdk(),
                    AdFormat.REWARDED
                ) ?: 0,
                blockingHandler,
                IronSourceRewardedAdapter2::class.java,
                callbackName,
                adTracker?.getAdResponse(),
                resultCallback,
            )
        )
    }

    override fun onAdDisplayed(activity: Activity?) {
        super.onAdDisplayed(activity)
        // The superclass always sees the event, but extraction runs only with a non-null activity.
        if (activity != null) {
            sendCallback(activity, "onAdDisplayed")
        }
    }

    override fun reloadConfig() {
        fetchAdapter()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Once a WebView is extracted after load, the direct mediation listener, if set, is told the
     * ad is not verified, with reason AD_VALIDATED_ON_DISPLAY.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        if (adNetworkView != null) {
            // Extraction errors are logged and not rethrown, so onAdLoaded never fails after super
            // has run.
            try {
                sendCallback(adNetworkView, "onAdLoaded", resultCallback = {
                    if (getAdNetworkParams().getDirectMediationListener() != null) {
                        getAdNetworkParams().getDirectMediationListener()?.onAdNotVerified(
                            getAdNetworkParams().getMediatorExtraData().getAdUnitId(),
                            AdFormat.REWARDED,
                            AdSdk.IRONSOURCE,
                            getAdNetworkParams().getMediatorExtraData().getRewardedTimerInSeconds(),
                            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                            getAdNetworkParams().getAdInfo()
                        )
                    }
                })
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
    }

    private fun fetchAdapter() {
        // The hard cast throws if the registry returns null or another type. reloadConfig repeats
        // this lookup.
        networkAdapter =
            AdSdkRegistry.getInstance().getConfig(AdSdk.IRONSOURCE, AdFormat.REWARDED) as RewardedConfig
    }

    override fun attachAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // If building the handler throws, the error is logged and trackingHandler keeps its
        // previous value.
        try {
            trackingHandler = IronSourceRewardedViewHandler(
                adView,
                getEventTracker(),
                mediatorExtraData,
                getNetworkName(),
                getAdNetworkParams().getDataExtractor() as? MetaDataExtractor<*>,
                getAdNetworkParams().getSessionId()
            )
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }

    companion object {
        /**
         * Lives in the companion so it can be called in the superclass constructor argument,
         * before this instance exists.
         */
        fun createFeaturesController(adNetworkParams: MediationAdSession) = FeaturesController(
            FeaturesParams(
                adNetworkParams.getEventBus(),
                adNetworkParams.getScope(),
                sdk = AdSdk.IRONSOURCE,
                activityClassNames = IronSourceActivities.getActivityClassNames(),
                adFormat = AdFormat.REWARDED,
                mustBeFullScreen = AdSdkResolver.mustBeFullScreen(adNetworkParams),
                rewardedTimerInSeconds = adNetworkParams.getMediatorExtraData().getRewardedTimerInSeconds(),
                adRequestParser = NimbusAdRequest()
            )
        )
    }
}
