/*
 * Tracks an IronSource rewarded ad through AdAdapter. On construction it reads the IronSource
 * rewarded config from AdSdkRegistry and then calls setupAd. When the ad loads or its activity is
 * displayed, sendCallback asks webViewExtractor for the ad's WebView and passes
 * blockingHandler.setWebView along. The extractor also gets the value getActualMd gives for the
 * mediator SDK and rewarded format, or 0 when no config is held. On load, a found WebView also
 * sends a not-verified report to the events bridge, and stopTracking reads the config again.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class IronSourceRewardedAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(adNetworkParams, createFeaturesController(adNetworkParams), false) {

    /**
     * IronSource rewarded config, or null when the registry has none of type AdNetworkConfig4;
     * sendCallback then passes 0 in place of the config value.
     */
    private var networkAdapter: AdNetworkConfig4? = null

    init {
        // The config is read before setupAd, so networkAdapter is already set for any callback
        // that setup triggers.
        fetchAdapter()
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    /**
     * Starts WebView extraction from the given object, tagged with callbackName. The optional
     * resultCallback is wrapped so it runs only when the extracted object is a WebView; any other
     * result is dropped.
     */
    private fun sendCallback(
        from: Any,
        callbackName: String,
        resultCallback: ((WebView) -> Unit)? = null,
    ) {
        webViewExtractor.extract(
            WebViewExtractorParams(
                params.scope,
                AdObjectType.IRONSOURCE_REWARDED_WEBVIEW,
                from,
                networkAdapter?.getWvConfig()?.getActualMd(
                    params.mediatorExtraData.mediatorSdk,
                    AdFormat.REWARDED
                ) ?: 0,
                blockingHandler::setWebView,
                IronSourceRewardedAdapter::class.java,
                callbackName,
                adTracker.adResponse as? AdParams,
                resultCallback?.let { callback -> { (it as? WebView)?.let(callback) } },
            )
        )
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        if (activity != null) {
            sendCallback(activity, "onAdDisplayed")
        }
    }

    override fun stopTracking() {
        super.stopTracking()
        fetchAdapter()
    }

    /**
     * Always DO_NOT_WAIT; nothing in this adapter changes the result.
     */
    fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        if (adNetworkView != null) {
            try {
                // The report is sent only once extraction yields a WebView, with
                // AD_VALIDATED_ON_DISPLAY as reason. An exception while starting extraction is
                // logged and not rethrown, so super.onAdLoaded has already run either way.
                sendCallback(adNetworkView, "onAdLoaded", resultCallback = {
                    if (params.eventsBridge != null) {
                        params.eventsBridge?.reportNotVerified(
                            params.mediatorExtraData.adObject,
                            AdFormat.REWARDED,
                            AdSdk.IRONSOURCE,
                            params.mediatorExtraData.adUnitId,
                            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                            params.publisherEventsBridge
                        )
                    }
                })
            } catch (e: Exception) {
                p.haeg.adapter.AdLogger.logException(e)
            }
        }
    }

    private fun fetchAdapter() {
        // The cast yields null if the registry returns null or another type. stopTracking repeats
        // this lookup.
        networkAdapter =
            AdSdkRegistry.getInstance().getConfig(AdSdk.IRONSOURCE, AdFormat.REWARDED) as? AdNetworkConfig4
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // If building the handler throws, the error is logged and adUnit keeps its
        // previous value.
        try {
            // adView and mediatorExtraData are asserted non-null, so a null throws here and is
            // caught below. Without a metadata extractor in params, a new AdDataExtractor is used.
            adUnit = AdUnitNew(
                adView!!,
                null,
                AdFormat.REWARDED,
                mediatorExtraData!!,
                (params.metaDataExtractor ?: AdDataExtractor<Any>()) as MetaDataExtractor<Any>,
                getFeatures()
            )
        } catch (e: Exception) {
            p.haeg.adapter.AdLogger.logException(e)
        }
    }

    companion object {
        /**
         * Lives in the companion because its result goes to the superclass constructor, before
         * instance members exist. Activity class names come from IronSourceActivities, and the
         * player muter is a plain ObserverHandler.
         */
        fun createFeaturesController(adNetworkParams: MediationAdSession) = FeaturesController(
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                adSdk = AdSdk.IRONSOURCE,
                displayActivityClassNameList = IronSourceActivities.getActivityClassNames(),
                presentationAdFormat = AdFormat.REWARDED,
                mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                playerMuter = ObserverHandler()
            )
        )
    }
}
