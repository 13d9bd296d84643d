/*
 * Ties a banner ad to the ad-quality pipeline. The companion's createAdData builds a banner
 * FeaturesController in the superclass constructor arguments, and the init block then calls
 * initAdView with the session's ad and mediator extra data. Activity resume and pause, and ad data
 * refreshes, all end in notifyAdBlockedCleanCache, which asks the protocol registered for the
 * carrier's ad network to clean its cache for this banner. After a load, the properties'
 * webViewRef, if there is one, goes to WebViewCleaner.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties
import com.mibefen.sdk.adapter.AdQualityAdNetworkProtocol
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal abstract class AdQualityBannerAdapter2(
    val adProperties: AdQualityAdNetworkProperties?,
    customAdNetwork: AdSdk,
    adNetworkParams: AdNetworkParams,
    isNativeAndroidView: Boolean,
) : AdAdapterBase(
    adNetworkParams,
    createAdData(
        adNetworkParams,
        customAdNetwork
    ),
    isNativeAndroidView
) {

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        notifyAdBlockedCleanCache()
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        notifyAdBlockedCleanCache()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        adProperties?.webViewRef?.let { WebViewCleaner.clean(it) }
    }

    override fun onAdDataRefreshed() {
        notifyAdBlockedCleanCache()
    }

    companion object Factory {
        /**
         * Lives in the companion because it is called in the superclass constructor arguments,
         * before this instance exists.
         */
        fun createAdData(adNetworkParams: AdNetworkParams, customAdNetwork: AdSdk): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    customAdNetwork,
                    emptyList(),
                    AdFormat.BANNER,
                    AdSdkResolver.resolve(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )
        }
    }

    init {
        initAdView(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    fun notifyAdBlockedCleanCache() {
        // Does nothing when there is no mediator ad object or no adProperties, and the safe call
        // skips a network with no registered protocol.
        val ad = adNetworkParams.mediatorExtraData.adObject ?: return
        val carrier = adProperties ?: return
        val protocol = AdNetworkProtocolRegistry.protocols[carrier.adNetwork] as AdQualityAdNetworkProtocol?
        protocol?.onAdBlockedCleanCache(carrier.mediationAdUnitId, AdFormat.BANNER, ad, carrier.adNetworkUnitId, carrier.creativeId)
    }
}
