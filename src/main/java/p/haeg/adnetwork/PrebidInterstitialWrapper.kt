/*
 * Tracks a Prebid rendering interstitial through the shared AdAdapter flow. The constructor builds
 * a FeaturesController that names AdInterstitialDialog as the class to watch, then loads the
 * Prebid interstitial config and starts tracking the session's ad. On load, the config's web view
 * details drive a search for the WebView inside the loaded view. On display, the dialog details
 * drive a search for the AdInterstitialDialog, and a dialog that is found is published as
 * ON_AD_DIALOG_DISPLAYED. The config is reloaded whenever tracking stops, and destroy releases the
 * PrebidDialogCloseHandler.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

class PrebidInterstitialWrapper(
    adNetworkParams: MediationAdSession,
) : AdAdapter(
    adNetworkParams,
    FeaturesController(
        FeaturesParams(
            adNetworkParams.shouldDecodeBidResponse(),
            adNetworkParams.getNetwork(),
            AdSdk.PREBID,
            ClassLoaderUtils.classNamesOf("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog"),
            AdFormat.INTERSTITIAL,
            AdSdkResolver.getVersion(adNetworkParams),
            adNetworkParams.getMediatorExtraData().getAdUnitId(),
            ObserverHandler(),
        )
    ),
    false
) {

    /**
     * Property initializers run before the init block below, so this helper already exists when
     * startTracking is called.
     */
    val prebidHelper = PrebidDialogCloseHandler(adNetworkParams)

    var prebidAd: PrebidAdData? = null

    init {
        // Loads prebidAd before tracking starts, so any callback that reads the dialog or web view
        // details has a config to read.
        loadPrebidAd()
        startTracking(
            adNetworkParams.getAdObject(),
            adNetworkParams.getMediatorExtraData(),
            null,
            DisplayObserver()
        )
    }

    fun releaseHelper() {
        prebidHelper.release()
    }

    override fun onAdViewReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        val arHandler = AdViewWrapper(adView)

        // The hard cast requires the session's media data to be a PrebidMediaData.
        adWrapper = PrebidMediatorData(
            arHandler,
            getFeaturesController()?.getFeaturesParams()?.getClassNames(),
            adNetworkParams.getMediaData() as PrebidMediaData,
            mediatorExtraData,
            null,
            getEventBus()
        )
    }

    override fun onAdDisplayed(view: Any?) {
        // The tracked view is refreshed from the session's extra data, not from the view argument,
        // before the display event is published.
        updateAdView(adNetworkParams.getMediatorExtraData().getAdView())
        getEventBus().publish(AdEvent.ON_AD_DISPLAYED, view)

        // Interstitial dialog (AdInterstitialDialog)
        if (ClassChecker.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            // Skipped when the config has no dialog details. Otherwise the view is searched using
            // their md value, and any dialog found is passed to onDialogDisplayed.
            prebidAd?.getDialogDetails()?.let {
                ObjectFinder.findObject(
                    AdObjectType.PREBID_INTERSTITIAL_MRAID_DIALOG,
                    AdInterstitialDialog::class.java,
                    view,
                    it.md,
                    ObjectConsumer<AdInterstitialDialog> { dialog ->
                        onDialogDisplayed(dialog)
                    }
                )
            }
        }
    }

    /**
     * Left empty, so activity display triggers nothing for Prebid interstitials.
     */
    override fun onAdActivityDisplayed(activity: Activity?) {
    }

    // Interstitial web view (WebView)
    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Skipped when the config has no web view details. A WebView that is found goes to a
        // WebViewConsumer built on interstitialCallback.
        prebidAd?.getWebViewDetails()?.let {
            ObjectFinder.findObject(
                AdObjectType.PREBID_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                it.md,
                MraidHelper.WebViewConsumer(interstitialCallback, 1)
            )
        }
    }

    override fun stopTracking() {
        super.stopTracking()
        // Re-reads the config after tracking stops, so the next tracking run uses the registry's
        // current Prebid settings.
        loadPrebidAd()
    }

    fun loadPrebidAd() {
        // The hard cast requires a PrebidAdData to be registered for Prebid interstitials. A null
        // or other type throws.
        prebidAd = AdSdkRegistry.getInstance().getConfig(
            AdSdk.PREBID,
            AdFormat.INTERSTITIAL
        ) as PrebidAdData
    }

    private fun onDialogDisplayed(dialog: AdInterstitialDialog?) {
        // A null dialog publishes nothing.
        if (dialog == null)
            return
        getEventBus().publish(AdEvent.ON_AD_DIALOG_DISPLAYED, dialog)
    }

    override fun destroy() {
        super.destroy()
        // The superclass is torn down before the close handler is released.
        releaseHelper()
    }
}
