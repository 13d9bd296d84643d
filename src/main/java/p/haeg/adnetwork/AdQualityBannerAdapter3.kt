/*
 * Banner adapter base that builds its features controller from the network params alone and ties
 * cache cleaning to the ad quality protocol registered for the ad's network. Cleaning runs after
 * base handling for a click-threshold or time-limit force close, and on release. It needs both a
 * universal ad id from the banner controller's ad state and non-null network properties.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties
import com.mibefen.sdk.adapter.AdQualityAdNetworkProtocol
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Generic banner adapter for ad networks that report through the ad quality protocol.
 * Cleans the ad network's cache when the ad is force closed or released.
 */
abstract class AdQualityBannerAdapter3 constructor(
    private val adQualityAdNetworkProperties: AdQualityAdNetworkProperties?,
    customAdNetwork: AdSdk,
    adNetworkParams: AdNetworkParams,
    isNativeAndroidView: Boolean
) : AdAdapter(
    adParams = adNetworkParams,
    adInfo = createAdInfo(adNetworkParams, customAdNetwork),
    isNativeAndroidView = isNativeAndroidView
) {
    /**
     * Runs inside the superclass constructor arguments, so it can use only the constructor
     * parameters; banners get no activity classes and no player params.
     */
    companion object AdQualityBannerFactory {
        private fun createAdInfo(
            adNetworkParams: AdNetworkParams,
            customAdNetwork: AdSdk
        ): FeaturesController {
            return FeaturesController(
                featuresParams = FeaturesParams(
                    eventBus = adNetworkParams.getEventBus(),
                    coroutine = adNetworkParams.getCoroutineScope(),
                    adSdk = customAdNetwork,
                    activityClasses = emptyList(),
                    adFormat = AdFormat.BANNER,
                    apiAdNetwork = AdSdkResolver.resolveAdSdk(adNetworkParams),
                    adUnitId = adNetworkParams.getAdData().getAdUnitId(),
                    playerParams = null
                )
            )
        }
    }

    /**
     * Passes the ad and its ad data to initAdInfo, leaving the two remaining arguments null.
     */
    init {
        initAdInfo(adNetworkParams.getAd(), adNetworkParams.getAdData(), null, null)
    }

    /**
     * Base handling runs before the cache is cleaned, and the time-limit override below keeps the
     * same order.
     */
    override fun beforeAdForceCloseClickThreshold(activity: Activity) {
        super.beforeAdForceCloseClickThreshold(activity)
        cleanCache()
    }

    override fun beforeAdForceCloseTimeLimit(activity: Activity) {
        super.beforeAdForceCloseTimeLimit(activity)
        cleanCache()
    }

    // Hands the ad network's web view to the ad view handler
    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        adQualityAdNetworkProperties?.webViewRef?.let { webView ->
            adViewHandler.addWebView(
                webView
            )
        }
    }

    /**
     * Only cleans the cache; no superclass onRelease is called here.
     */
    override fun onRelease() {
        cleanCache()
    }

    fun getAdNetworkProperties(): AdQualityAdNetworkProperties? {
        return adQualityAdNetworkProperties
    }

    /**
     * Does nothing when the universal ad id or the properties are null, or when the protocol
     * registered for the network is missing or is not an AdQualityAdNetworkProtocol.
     */
    private fun cleanCache() {
        val universalAdId = getBannerController().getAdState().getUniversalAdId()
        if (universalAdId != null && adQualityAdNetworkProperties != null) {
            val adQualityAdNetworkProtocol =
                AdNetworkRegistry2.AdNetworkProtocolRegistry.getAdNetworkProtocols()[adQualityAdNetworkProperties.adNetwork]
            if (adQualityAdNetworkProtocol is AdQualityAdNetworkProtocol) {
                adQualityAdNetworkProtocol.onAdBlockedCleanCache(
                    adQualityAdNetworkProperties.mediationAdUnitId,
                    AdFormat.BANNER,
                    universalAdId,
                    adQualityAdNetworkProperties.adNetworkUnitId,
                    adQualityAdNetworkProperties.creativeId
                )
            }
        }
    }
}
