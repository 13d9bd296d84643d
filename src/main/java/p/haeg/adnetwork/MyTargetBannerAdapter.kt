/*
 * Banner adapter that connects a mediation session to AdAdapter for AdSdk.MYTARGET. The companion
 * builds the FeaturesController passed to the super constructor, because it must exist before any
 * instance member does. init looks up the banner AdConfig in AdSdkRegistry before calling setupAd.
 * createAdUnit then passes that config into MyTargetMetaData. stopTracking repeats the lookup, and
 * onAdLoaded gives the blocking handler any WebView found inside a ViewGroup.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class MyTargetBannerAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(
        adNetworkParams,
        createAdapter(adNetworkParams),
        doTrackAdClosedExternally = false
    ) {
    /**
     * Null when the registry has no banner config for this network; as? also yields null for a
     * config of another type.
     */
    private var bannerAdapter: AdConfig? = null

    init {
        // Runs before setupAd, so bannerAdapter is already set if the unit is created during
        // setup.
        resolveBannerSource()
        setupAd(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    companion object {

        /**
         * Lives in the companion because it is called in the super constructor argument list,
         * where no instance member is usable yet.
         */
        private fun createAdapter(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.MYTARGET,
                    displayActivityClassNameList = emptyList(),
                    presentationAdFormat = AdFormat.BANNER,
                    mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = ObserverHandler()
                )
            )
        }

    }


    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Leaves adUnit unchanged when either argument is null.
        if (adView == null || mediatorExtraData == null) return
        adUnit =
            AdUnitNew(
                adNetworkView = adView,
                rewardedAdObject = null,
                adFormat = AdFormat.BANNER,
                mediatorExtraData = mediatorExtraData,
                metaData = MyTargetMetaData(AdFormat.BANNER, bannerAdapter),
                features = getFeatures()
            )
    }


    override fun stopTracking() {
        super.stopTracking()
        // Re-reads the registry after tracking stops, so a unit created later uses the current
        // config.
        resolveBannerSource()
    }


    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Any other view, including null, sets the WebView to null rather than keeping one from an
        // earlier ad.
        if (adNetworkView is ViewGroup) {
            blockingHandler.setWebView(ViewWrapper.findWebView(adNetworkView))
        } else {
            blockingHandler.setWebView(null)
        }
    }

    private fun resolveBannerSource() {
        bannerAdapter =
            (AdSdkRegistry.getInstance().getConfig(
                AdSdk.MYTARGET,
                AdFormat.BANNER
            ) as? AdConfig)
    }


}
