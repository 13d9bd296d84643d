/*
 * Base for ad-quality banner adapters. The constructor builds a banner FeaturesController, and
 * init binds the session's ad and extra data. On each resume, pause and destroy, if the session
 * holds an ad object, the protocol registered for the properties' ad network is asked to clean its
 * cache for the blocked banner, given the mediation unit, network unit and creative ids. prepareAd
 * cleans the attached web view and then returns the session's ad view data.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties
import com.mibefen.sdk.adapter.AdQualityAdNetworkProtocol
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

abstract class AdQualityBannerAdapter(
    val adQualityProperties: AdQualityAdNetworkProperties?,
    customAdNetwork: AdSdk,
    adNetworkParams: MediationAdSession,
    isNativeAndroidView: Boolean
) : AdAdapter(
    params = adNetworkParams,
    featuresController = createAdQualityAdapter(adNetworkParams, customAdNetwork),
    isNativeAndroidView = isNativeAndroidView
) {

    /**
     * init runs after the AdAdapter constructor has finished, so bindAd works on an already built
     * superclass.
     */
    init {
        bindAd(data = adNetworkParams.ad, extraData = adNetworkParams.mediatorExtraData, null)
    }

    override fun prepareAd(
        adView: Any?,
        adContent: String?
    ): Any? {
        adQualityProperties?.webViewRef?.let { webViewRef ->
            WebViewCleaner.clean(webViewRef)
        }

        return params.adView?.data
    }

    override fun onResume(activity: Activity?) {
        super.onResume(activity)
        cleanCache()
    }

    override fun onDestroy() {
        cleanCache()
    }

    /**
     * Does nothing when the ad object is null, when no properties are set or when no protocol is
     * registered for the network.
     */
    private fun cleanCache() {
        val adObject = params.mediatorExtraData.adObject

        if (adObject != null) {
            adQualityProperties?.let { adQualityProperties ->
                (AdQualityProtocolRegistry.protocols[adQualityProperties.adNetwork] as AdQualityAdNetworkProtocol?)
                    ?.onAdBlockedCleanCache(
                        adQualityProperties.mediationAdUnitId,
                        AdFormat.BANNER,
                        adObject,
                        adQualityProperties.adNetworkUnitId,
                        adQualityProperties.creativeId
                    )
            }
        }
    }

    override fun onPause(activity: Activity?) {
        super.onPause(activity)
        cleanCache()
    }

    companion object AdQualityAdapterFactory {
        /**
         * Lives in the companion because it is called while the superclass constructor arguments
         * are evaluated, before any instance exists. It passes an empty usInfo and always uses the
         * BANNER format.
         */
        private fun createAdQualityAdapter(
            adNetworkParams: MediationAdSession, custom: AdSdk
        ) = FeaturesController(
            HcParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                custom = custom,
                usInfo = emptyList(),
                adFormat = AdFormat.BANNER,
                customAd = AdSdkResolver.resolve(adNetworkParams),
                placementId = adNetworkParams.mediatorExtraData.placementId,
                null
            )
        )
    }
}
