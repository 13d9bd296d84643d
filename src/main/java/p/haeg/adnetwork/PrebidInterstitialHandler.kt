package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

/**
 * Prebid Interstitial Ad adapter for managing player and display behavior.
 *
 * @property adNetworkParams Ad network parameters.
 * @property reflectionIdParams Prebid mediation reflection ID fetcher.
 * @property displayHelper Internal display helper.
 * @property interactionHelper Internal interaction helper.
 */
class PrebidInterstitialHandler(
    adNetworkParams: AdNetworkParams,
    private val reflectionIdParams: PrebidMediationRefIdParams
) : BaseAdNetworkAdapter(
    adNetworkParams,
    FeaturesController(
        FeaturesParams(
            eventBus = adNetworkParams.getEventBus(),
            scope = adNetworkParams.getScope(),
            adSdk = AdSdk.PREBID,
            displayActivityClassNameList = ClassLoaderUtils.getDisplayActivityClassNames(
                "org.prebid.mobile.rendering.interstitial.AdInterstitialDialog"
            ),
            adFormat = AdFormat.INTERSTITIAL,
            adNetworks = AdSdkResolver.resolve(adNetworkParams),
            mediationSdk = adNetworkParams.getMediatorExtraData().getMediationSdk(),
            FeaturesData()
        )
    ),
    false
), PlayerConfigSource {

    companion object {
        /**
         * Handles dialog-specific callbacks and notifies EventBus.
         *
         * @param handler The instance of [PrebidInterstitialHandler].
         * @param md The depth used for the reflection lookup.
         * @param dialog The [AdInterstitialDialog] instance.
         */
        fun onDialogDisplayed(
            handler: PrebidInterstitialHandler,
            md: Int,
            dialog: AdInterstitialDialog?
        ) {
            // A null dialog posts nothing.
            if (dialog == null) return
            handler.getEventBus().post(AdEvent.ON_AD_DIALOG_DISPLAYED, dialog)
        }
    }

    private val displayHelper = PlayerConfigProvider(
        adNetworkParams
    )
    private val interactionHelper = PrebidDialogCloseHandler(adNetworkParams)

    init {
        setupTracking(
            adNetworkParams.getAd(),
            adNetworkParams.getMediatorExtraData(),
            null,
            NimbusAdOptions()
        )
    }

    /**
     * The display state is marked and ON_AD_DISPLAYED is posted before any dialog lookup, so
     * listeners see the display event first.
     */
    override fun onAdDisplayed(adNetworkView: Any?) {
        markDisplayed(getAdNetworkParams().getMediatorExtraData().getDisplayState())
        getEventBus().post(AdEvent.ON_AD_DISPLAYED, adNetworkView)
        // This check guards every AdInterstitialDialog reference below; with no details, no lookup
        // is made.
        if (AppUtils.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            val details = getDetailsProvider().getDetails()
            // When the dialog is found, the callback posts ON_AD_DIALOG_DISPLAYED with it.
            details?.let { det ->
                ObjectFactory.create(
                    reflectionIdParams.getAndroidDialog(),
                    AdInterstitialDialog::class.java,
                    adNetworkView,
                    det.md,
                    { dialog: AdInterstitialDialog? -> onDialogDisplayed(this, det.md, dialog) }
                )
            }
        }
    }

    /**
     * Activity callbacks are not used here; display is handled in onAdDisplayed.
     */
    override fun onAdActivityDisplayed(activity: Activity) {
        // do nothing
    }

    /**
     * Base tracking stops first, then the display helper is reloaded.
     */
    override fun stopTracking() {
        super.stopTracking()
        releaseDisplay()
    }

    override fun getDetailsProvider(): PlayerDefaults {
        return displayHelper.getDetailsProvider()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)

        // The WebView lookup runs only when header details exist, with blockingHandler as its
        // callback.
        getDetailsProvider().getHeaderDetails()?.let { details ->
            ObjectFactory.create(
                reflectionIdParams.getWebView(),
                WebView::class.java,
                adNetworkView,
                details.md,
                ::blockingHandler
            )
        }
    }

    /**
     * Unregisters the click listener from the adapter.
     */
    fun releaseClick() {
        interactionHelper.unregister()
    }

    /**
     * Stops the display tracking.
     */
    fun releaseDisplay() {
        displayHelper.reload()
    }

    /**
     * Attaches in-app bidding data to the adapter.
     *
     * @param adView The ad view component.
     * @param mediatorExtraData Extra metadata from the mediator.
     */
    override fun attachBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without in-app bidding data mediatorAdData becomes null; otherwise the ad view must be a
        // PrebidAdData or the cast throws.
        mediatorAdData = getAdNetworkParams().getInAppBidding()?.let {
            MediatorAdData(
                it, getFeatures()?.getFeaturesParams()?.getDisplayActivityClassNameList(),
                getAdNetworkParams().getAdView() as PrebidAdData, mediatorExtraData, null, getEventBus()
            )
        }
    }

    override fun createPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase {
        return displayHelper.getPlayerConfig(adDataType, playerConfigOwner)
    }

    /**
     * Cleans up click handler and other resources.
     */
    override fun destroy() {
        // The click listener is unregistered only after the base teardown.
        super.destroy()
        releaseClick()
    }
}
