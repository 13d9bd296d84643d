/*
 * Sets up monitoring for a Prebid rewarded VAST ad. The features controller is given the two
 * Prebid display classes and a function reference to the end-card lookup. On load, the player
 * WebView is extracted when a WebView config exists. On display, a coroutine extracts the video
 * interstitial, posts its payload, and keeps a weak reference to its view. The end-card lookup
 * later uses that reference as the owner and then clears it. Both adViewRef and prebidAd live in
 * the companion object, so every instance shares them.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

class RewardedVastAdNetwork(
    adNetworkParams: MediationAdSession
) : AbstractAdNetworkParams(
    adNetworkParams,
    FeaturesController(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            scope = adNetworkParams.scope,
            adSdk = AdSdk.PREBID,
            displayActivityClassNameList = listOf(
                "org.prebid.mobile.rendering.interstitial.AdInterstitialDialog",
                "org.prebid.mobile.rendering.views.interstitial.InterstitialVideo"
            ),
            methodSamplingType = AdFormat.REWARDED,
            adSdkVersion = AdSdkResolver.getMediatorSdk(adNetworkParams),
            adUnitId = adNetworkParams.mediatorExtraData.getAdUnitId(),
            callback = AdRequestWrapper(
                PlayerParams(
                    adSdk = AdSdk.PREBID,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdDataType.VAST,
                    scope = adNetworkParams.scope,
                    adObjectType = AdObjectType.PREBID_REWARDED_VAST_EXOPLAYER
                )
            ),
            extraRawAdObject = ::extractEndCardDialog
        )
    ),
    shouldCatchBelowAA = false,
) {

    init {
        // prebidAd is set before requestAd, so the config is already present when the load and
        // display callbacks read it.
        initPrebidAd()
        requestAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onActivityAttached(activity: Activity) {
    }

    fun initPrebidAd() {
        // The non-null cast throws if the registry returns null or a type other than PrebidAd.
        prebidAd =
            AdSdkRegistry.getInstance().getConfig(AdSdk.PREBID, AdFormat.REWARDED) as PrebidAd
    }

    override fun initAdHandler(adView: Any, mediatorExtraData: MediatorExtraData) {
        adHandler = AdHandler(
            AdViewWrapper(adView = adView),
            getFeaturesController()?.featuresParams?.displayActivityClassNameList,
            PrebidMetaExtractor(getMediationSession()),
            mediatorExtraData,
            AdCallback.REWARDED_AD_VAST,
            getEventBus()
        )
    }

    override fun onAdLoaded(adNetworkView: Any) {
        super.onAdLoaded(adNetworkView)
        // Nothing is extracted when the shared config has no WebView section.
        prebidAd?.getWebViewConfig()?.let {
            ObjectFactory.extractObjectAndNotify(
                adObjectType = AdObjectType.PREBID_REWARDED_VAST_WEBVIEW,
                clazz = (WebView::class.java),
                owner = adNetworkView,
                vastMD = it.getVastMD(),
                jsWrapperFlow = jsWrapperFlow
            )
        }
    }

    override fun onAdDisplayed(adView: Any) {
        setAd(getMediationSession().mediatorExtraData.getAdData())
        getEventBus().post(AdEventType.ON_AD_DISPLAYED, adView)
        // If the video class is missing at runtime, this stops after the displayed event, and the
        // end-card lookup then finds no owner.
        if (!AppUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) return
        val objConfig = prebidAd?.getObjConfig() ?: return
        getMediationSession().scope.launch {
            // When extraction yields nothing, neither event is posted and adViewRef is left
            // unchanged.
            val wrapper = ObjectFactory.extractWrappedObject(
                AdObjectType.PREBID_REWARDED_VAST_DIALOG,
                InterstitialVideo::class.java,
                adView,
                objConfig.getVastMD()
            ) ?: return@launch
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, wrapper.payload)
            getEventBus().post(AdEventType.ON_AD_DIALOG_DISPLAYED, wrapper.payload)
            // Stored last and held weakly, so the end-card lookup sees it only after both events
            // are posted, and the view can still be collected.
            adViewRef = WeakReference(wrapper.view)
        }
    }

    override fun reload() {
        super.reload()
        // Re-reads the shared config from the registry after the base reload.
        initPrebidAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the companion reference, which affects every instance.
        adViewRef?.clear()
        adViewRef = null
    }

    companion object {
        /**
         * Written by onAdDisplayed's coroutine, read once by extractEndCardDialog, and then
         * cleared.
         */
        private var adViewRef: WeakReference<Any>? = null

        // Looks up the end card dialog of the last displayed video, then drops the held reference.
        private fun extractEndCardDialog(): Dialog? {
            // Called through the function reference with no instance. If the display coroutine has
            // not stored a view yet, the owner is null.
            if (!AppUtils.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog"))
                return null
            val resultingDialog = ObjectFactory.extractObject(
                adObjectType = AdObjectType.PREBID_REWARDED_VAST_DIALOG_END_CARD,
                clazz = (AdInterstitialDialog::class.java),
                owner = adViewRef?.get(),
                vastMD = prebidAd?.getObjConfig()?.getVastMD()
            )
            // Because the reference is cleared here, a second call before the next display gets a
            // null owner.
            adViewRef?.clear()
            adViewRef = null
            return resultingDialog
        }

        /**
         * Set by initPrebidAd. The last instance to set it wins for all readers.
         */
        private var prebidAd: PrebidAd? = null
    }
}
