/*
 * Adapts Prebid rewarded VAST ads. It builds a features controller that knows Prebid's dialog and
 * video classes and uses extractEndCardDialog as its external finder. On load, it attaches the
 * end-card WebView when the config has end-card details. On display, it posts the displayed event,
 * then looks up the InterstitialVideo in the ad's scope, posts player and dialog events, and
 * stores the found object in dialogRef. dialogRef lives in the companion, so all instances share
 * it. Both release and extractEndCardDialog clear it, so a stored object is read at most once.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

internal class PrebidRewardedVastNetwork internal constructor(
    adNetworkParams: AdNetworkParams,
    private val reflectionIdParams: PrebidMediationRefIdParams,
) : AbstractAdNetworkParams(
    adNetworkParams,
    FeaturesController(createFeaturesParams(adNetworkParams, reflectionIdParams)),
    false
), PlayerConfigSource {

    /**
     * getConfig and getPlayerConfig delegate here; releasePlayer frees it once the ad is released.
     */
    private val playerAdapter = PlayerConfigProvider(adNetworkParams)

    /**
     * Runs after playerAdapter is set, because property initializers and init blocks execute in
     * declaration order.
     */
    init {
        initialize(adNetworkParams.getAd(), adNetworkParams.getAdInfo(), null)
    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT
    override fun getConfig(): PlayerDefaults = playerAdapter.getConfig()

    /**
     * mediatorAdData becomes null when there is no in-app bidding data; otherwise it wraps that
     * data with the REWARDED_AD_VAST callback type.
     */
    override fun prepareBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        mediatorAdData = getAdNetworkParams().getInAppBidding()?.let {
            MediatorAdData(
                inAppBidding = it,
                displayActivityClassNames = getFeaturesController()?.getFeaturesParams()
                    ?.getDisplayActivityClassNameList(),
                adNetworkParams = VastAdParams(getAdNetworkParams()),
                mediatorExtraData = mediatorExtraData,
                callback = MediatorCallbackType.REWARDED_AD_VAST,
                eventBus = getEventBus()
            )
        }
    }

    override fun release() {
        super.release()
        // Clearing the shared reference also affects other instances: a later extractEndCardDialog
        // from any of them sees null.
        dialogRef?.clear()
        dialogRef = null
    }

    override fun onAdReleased() {
        super.onAdReleased()
        releasePlayer()
    }

    fun releasePlayer() {
        playerAdapter.release()
    }

    override fun onAdActivityReady(activity: Activity) {}

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return playerAdapter.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Nothing is attached when the config has no end-card details; otherwise the WebView found
        // in adNetworkView feeds the JS wrapper flow.
        getConfig().getEndCardDetails()?.let { details ->
            ObjectFactory.attach(
                adObjectType = reflectionIdParams.getWebViewObjectType(),
                expectedClass = WebView::class.java,
                value = adNetworkView,
                breadthMetaData = details.getVastMD(),
                consumer = getJsWrapperFlow().asConsumer()
            )
        }
    }

    override fun onAdDisplayed(c: Any?) {
        applyDisplayInfo(getAdNetworkParams().getAdInfo().getDisplayInfo())
        getEventBus().post(AdEvent.ON_AD_DISPLAYED, c)
        // The displayed event is already posted, so an app without Prebid's InterstitialVideo
        // class still gets it and only skips the video lookup.
        if (!ClassAvailability.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) return
        val details = getConfig().getVastDetails() ?: return
        // The lookup runs asynchronously in the ad's scope, so these events and the dialogRef
        // update can arrive after onAdDisplayed returns.
        getAdNetworkParams().getScope().launch {
            ObjectFactory.findResult(
                adObjectType = reflectionIdParams.getVideoObjectType(),
                expectedClass = InterstitialVideo::class.java,
                dataObject = c,
                breadthMetaData = details.getVastMD()
            )?.let {
                getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, it.getResult())
                getEventBus().post(AdEvent.ON_AD_DIALOG_DISPLAYED, it.getResult())
                // Held weakly, so the stored object can still be garbage collected before
                // extractEndCardDialog reads it.
                dialogRef = WeakReference(it.getValue())
            }
        }
    }

    companion object {
        private var dialogRef: WeakReference<Any>? = null
        /**
         * Never reassigned in this class, so getDialogId returns 1.
         */
        private var dialogRequestId = 1

        fun getDialogId() = dialogRequestId

        /**
         * Every ad gets the same rewarded VAST player parameters owned by Prebid, plus
         * extractEndCardDialog as the finder for the end-card dialog.
         */
        private fun createFeaturesParams(
            adNetworkParams: AdNetworkParams,
            reflectionIdParams: PrebidMediationRefIdParams,
        ) = FeaturesParams(
            eventBus = adNetworkParams.getEventBus(),
            scope = adNetworkParams.getScope(),
            adSdkVersion = AdSdk.PREBID,
            displayActivityClassNameList = listOf(
                "org.prebid.mobile.rendering.interstitial.AdInterstitialDialog",
                "org.prebid.mobile.rendering.views.interstitial.InterstitialVideo"
            ),
            adFormat = AdFormat.REWARDED,
            adSdk = AdSdkResolver.resolve(adNetworkParams),
            adUnitId = adNetworkParams.getAdInfo().getAdUnitKey(),
            adRequestWrapper = AdRequestWrapper(
                PlayerParams(
                    adSdk = AdSdkResolver.resolve(adNetworkParams),
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdDataType.VAST,
                    scope = adNetworkParams.getScope(),
                    ad = reflectionIdParams.getPlayerObjectType(),
                    owner = PlayerConfigOwner.PREBID
                )
            ),
            externalFinder = this::extractEndCardDialog,
        )

        /**
         * Returns null when Prebid's AdInterstitialDialog class is absent. Otherwise it searches
         * from the stored object, which may be null if never set or already collected, and then
         * clears the reference.
         */
        fun extractEndCardDialog(): Dialog? {
            if (!ClassAvailability.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) return null
            val dialog = ObjectFactory.findObject(
                adObjectType = AdObjectType.PREBID_REWARDED_VAST_DIALOG_END_CARD,
                expectedClass = AdInterstitialDialog::class.java,
                dataObject = dialogRef?.get(),
                breadthMetaData = getDialogId()
            )
            dialogRef?.clear()
            dialogRef = null
            return dialog
        }
    }
}
