/*
 * Wraps a BidMachine banner for ad-quality tracking. Construction first looks up the registered
 * BidMachine banner config into bannerAdapter and then builds the ad unit from it. That order
 * matters because createBannerAd reads bannerAdapter. When an ad loads, the response is marked as
 * MRAID and the loader searches the ad for its web view. If the search yields nothing, a second
 * search runs on the banner's internal view. stopTracking re-reads the config, so later loads use
 * the current registry entry.
 */
package p.haeg.adnetwork

import android.view.View
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class BidMachineBannerAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(
        adNetworkParams,
        Factory.createBidMachineConfig(adNetworkParams),
        false,
    ) {
    /**
     * Holds the registry config only when it is an AdNetworkConfig4. When it is null,
     * createBannerAd leaves adUnit null and the web view search depth falls back to 9.
     */
    private var bannerAdapter: AdNetworkConfig4? = null

    init {
        resolveBannerAdapter()
        createBannerAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData)
    }

    /**
     * Fills every request from the session scope and adControlHandler; the ad view and response
     * are the only parts that differ between calls.
     */
    private fun buildBannerRequest(
        adNetworkView: Any,
        params: AdParams?,
    ): WebViewExtractorParams {
        return WebViewExtractorParams(
            scope = adNetworkParams.scope,
            viewId = AdObjectType.BID_MACHINE_BANNER_WV,
            adNetworkView = adNetworkView,
            maxDepth = bannerAdapter?.wvConfig?.md ?: 9,
            clickHandlerCallback = adControlHandler,
            bridgedClass = BidMachineBannerAdapter::class.java,
            bridgedCallbackName = "onAdLoaded",
            adResponseParams = params,
        )
    }

    override fun stopTracking() {
        super.stopTracking()
        // Re-resolved after the base stop so a config registered or replaced since construction is
        // picked up.
        resolveBannerAdapter()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // A null ad still runs the base handling but starts no extraction.
        if (ad == null) {
            return
        }
        adTracker?.adResponse?.setAdDataType(AdDataType.MRAID)

        // The first search targets the loaded ad itself and flags the response ready; the copy
        // adds a callback that only acts when that search found no WebView.
        adLoader.extract(
            buildBannerRequest(
                adNetworkView = ad,
                params = adTracker?.adResponse?.apply { setReady(true) },
            ).copy(
                resultCallback = { internalView: WebView? ->
                    // No web view found: retry on the banner's internal view
                    if (internalView == null) {
                        // The retry flags the response not ready; if the internal view cannot be
                        // created, return@copy leaves the callback with no second search.
                        adLoader.extract(buildBannerRequest(
                            adNetworkView =
                            ObjectFactory.create(
                                AdObjectType.BID_MACHINE_BANNER_INTERNAL_VEW,
                                View::class.java,
                                ad,
                                bannerAdapter?.wvConfig?.md,
                            ) ?: return@copy,
                            params = adTracker?.adResponse?.apply { setReady(false) },
                        ))
                    }
                },
            ),
        )
    }

    /**
     * Any other config type, or none, clears bannerAdapter rather than keeping a stale value.
     */
    private fun resolveBannerAdapter() {
        val bannerConfig =
            AdSdkRegistry.getInstance().getConfig(
                AdSdk.BID_MACHINE,
                AdFormat.BANNER,
            )
        bannerAdapter =
            if (bannerConfig is AdNetworkConfig4) {
                bannerConfig
            } else {
                null
            }
    }

    override fun createBannerAd(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?,
    ) {
        // Missing input returns early and leaves any earlier adUnit in place.
        if (adView == null || mediatorExtraData == null) return
        // Copied into a local val so it can be smart-cast to non-null inside let, which a mutable
        // property cannot be.
        val bannerAdapter = bannerAdapter
        adUnit =
            bannerAdapter?.let {
                BidMachineBannerAd(
                    adView = adView,
                    adObject = null,
                    format = AdFormat.BANNER,
                    mediatorExtraData = mediatorExtraData,
                    adListener = BidMachineAdListener(AdFormat.BANNER, bannerAdapter),
                    observer = adLifecycleObserver,
                )
            }
    }

    /**
     * Lives in the companion because its result is needed as a superclass constructor argument,
     * before the instance exists; the controller gets an empty feature list.
     */
    companion object Factory {
        fun createBidMachineConfig(adNetworkParams: MediationAdSession) =
            FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.BID_MACHINE,
                    features = emptyList(),
                    adFormat = AdFormat.BANNER,
                    mediationSdk = AdResponseBuilder.resolveSdk(adNetworkParams),
                    adUnitId = adNetworkParams.mediatorExtraData.getAdUnitId(),
                    observerHandler = ObserverHandler(),
                ),
            )
    }
}
