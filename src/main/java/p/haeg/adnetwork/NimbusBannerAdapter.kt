/*
 * Banner adapter for Nimbus in-app bidding. Its features controller is built from the session
 * before the base class exists, which is why the builder lives in the companion. Init registers
 * the ad and its view with the tracker; attachBidding wraps the bidding object as a native banner
 * ad, and onAdLoaded reports that bidding object, not the network view, and hands any WebView
 * found in the bid response to the WebView handler.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class NimbusBannerAdapter(
    adNetworkParams: MediationAdSession
) : BaseMediationAdapter(
    adNetworkParams,
    FeaturesController(createFeaturesParams(adNetworkParams)),
    isMainDataLoaded = false,
) {

    override fun attachBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // nativeAd becomes null when the session carries no in-app bidding object.
        nativeAd = params.getInAppBidding()?.let {
            NimbusNativeAd(
                adWrapper = it,
                adapterParams = params.getMediaData() as NimbusAdViewHolder,
                mediatorExtraData = mediatorExtraData,
                adType = AdCallback.NATIVE_BANNER_AD,
                eventBus = eventBus
            )
        }
    }

    init {
        initAdapter(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null)
        // Passes null to the tracker when the session has no media data.
        adViewTracker.setAdData(adNetworkParams.getMediaData()?.getAdView())
    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(adNetworkView: Any?) {
        // Load events without a bidding object are dropped before reaching the base class.
        params.getInAppBidding() ?: return
        super.onAdLoaded(params.getInAppBidding())
        // Searches the bid response for a WebView, up to 10 levels deep
        ObjectFactory.findObject(
            WebView::class.java,
            NimbusBidProvider.getInstance().resolve(params),
            10
        ) { webView -> webViewHandler.onWebViewFound(webView) }
    }

    override fun onAdViewReady(view: Any) {

    }

    companion object {
        /**
         * No display activity class names are supplied, so the list is empty.
         */
        private fun createFeaturesParams(adNetworkParams: MediationAdSession) = FeaturesParams(
            adNetworkParams.getEventBus(),
            adNetworkParams.getScope(),
            AdSdk.NIMBUS,
            emptyList(),
            AdFormat.BANNER,
            AdSdkResolver.resolve(adNetworkParams),
            adObjectId = adNetworkParams.getMediatorExtraData().getAdUnitId(),
            adSdkObserver = ObserverHandler(),
        )

    }

}
