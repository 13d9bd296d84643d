package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Vungle's interstitial whose meta-data holds none of the ad's data (AdNetworkFactory's choice): it is followed through
 * the web view it shows in. The session's ad is the factory's NativeAdData (holding the Vungle ad weakly); the ad unit
 * is an AdWrapper over it, and when the ad's activity shows, its web view goes to the blocking handler.
 */
open class WebInterstitialAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(adNetworkParams, createFeatures(adNetworkParams), false) {

    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdUnit(adNetworkView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both the factory's NativeAdData and the extra data are required; otherwise adUnit is left unchanged.
        val nativeAdData = adNetworkView as? NativeAdData ?: return
        mediatorExtraData ?: return
        adUnit = AdWrapper(nativeAdData, getFeatures()?.featuresParams?.displayActivityClassNameList, mediatorExtraData,
            AdFormat.INTERSTITIAL, nativeAdData, eventBus)
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        ViewWrapper.findWebView(activity.window?.decorView)?.let { blockingHandler.setWebView(it) }
    }

    companion object {
        fun createFeatures(adNetworkParams: MediationAdSession) = FeaturesController(
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.VUNGLE,
                listOf("com.vungle.ads.internal.ui.VungleActivity"),
                AdFormat.INTERSTITIAL,
                AdSdkResolver.resolveSdk(adNetworkParams),
                adNetworkParams.mediatorExtraData.adUnitId,
                ObserverHandler()
            )
        )
    }
}
