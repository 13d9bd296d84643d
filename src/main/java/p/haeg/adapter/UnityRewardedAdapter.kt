/*
 * Unity rewarded-ad adapter that wires Unity-specific feature parameters, VAST data and mediator
 * data handling into AdNetworkAdapterBase. A shared Factory in the companion object builds the
 * FeatureManager passed to the base constructor. Display events post the shown activity on the
 * event bus and then start web-view extraction. Timeout and close events refresh the ad unit id
 * from the ad context before delegating to the base class.
 */
package p.haeg.adapter

import p.haeg.adnetwork.AdEventType

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class UnityRewardedAdapter(adNetworkParams: AdNetworkParams2) :
    AdNetworkAdapterBase(
        adNetworkParams,
        factory.createNetworkParams(adNetworkParams),
        false
    ),
    FullscreenAdHandler {
    init {
        this.initialize(adNetworkParams.adObject(), adNetworkParams.adUnitParams(), null)
    }

    companion object {
        private val factory = Factory()
    }

    private class Factory() {
        /**
         * Describes the media as a Unity rewarded VAST ad of uncacheable type, with the player
         * config owned by the ad.
         */
        fun createVastAdData(adNetworkParams: AdNetworkParams2) =
            UnityRewardedVastData(
                MediaTrackInfo(
                    AdSdk.UNITY,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    adNetworkParams.adObjectAdapter(),
                    AdObjectType.UNCACHEABLE,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    null
                )
            )

        /**
         * Each call builds fresh AdNetworkParams, including a new VAST data object, for one
         * adapter instance.
         */
        fun createNetworkParams(adNetworkParams: AdNetworkParams2) =
            FeatureManager(
                AdNetworkParams(
                    MediationAdManager = adNetworkParams.mediationAdManager(),
                    adObjectAdapter = adNetworkParams.adObjectAdapter(),
                    adNetworkClassName = AdSdk.UNITY,
                    factoriesProvider = UnityFactoriesProvider.provide(),
                    AdFormat.REWARDED,
                    SdkHelpers.getAdSdk(adNetworkParams),
                    adNetworkParams.adUnitParams().adUnitId(),
                    createVastAdData(adNetworkParams)
                )
            )
    }

    override fun onMediatorDataReceived(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Nothing is built unless the view, the extra data and an AdMobConfig-typed config are all
        // present. If any is missing, the earlier handler stays in place.
        val view = adView ?: return
        val mediatorExtraData = mediatorExtraData ?: return
        val configInfo = this@UnityRewardedAdapter.adParams().adConfig() as? AdMobConfig<*> ?: return
        this@UnityRewardedAdapter.mediatorDataHandler = UnityMediatorDataHandler(
            view,
            this@UnityRewardedAdapter.featureManager()?.getParams()?.classNames(),
            mediatorExtraData,
            this@UnityRewardedAdapter.eventBus(),
            configInfo,
            this@UnityRewardedAdapter.adContext().isEnabled()
        )
    }

    /**
     * Both timeout entry points meet in applyTimeLimit. It calls the base onAdTimeout, not this
     * override, so the two do not call each other in a loop.
     */
    override fun onAdTimeout(timeout: Long?) {
        applyTimeLimit(timeout)
    }

    override fun applyTimeLimit(limitTimeout: Long?) {
        // The ad unit id is refreshed from the ad context before the base timeout handling runs.
        this@UnityRewardedAdapter.updateAdUnitId(
            adContext().adUnit().id()
        )
        super.onAdTimeout(limitTimeout)
    }

    override fun onAdViewDisplayed(view: Any?) {
        this@UnityRewardedAdapter.handleAdView(view)
    }

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        // The data-ready event is posted before web-view extraction starts, with the activity as
        // its payload.
        eventBus().post(
            AdEventType.ON_AD_PLAYER_DATA_READY,
            activity
        )
        this@UnityRewardedAdapter.notifyAdDisplayed(activity)
    }

    fun notifyAdDisplayed(from: Any?) {
        // A null activity skips extraction, though the event above has already been posted.
        from ?: return
        // The timeout override is null when adTimeoutConfig is absent, and the task identifies
        // this class's onAdDisplayed as its source.
        this@UnityRewardedAdapter.webViewExtractor().extract(
            WebViewTask(
                adObjectAdapter = this@UnityRewardedAdapter.adContext().coroutineScope(),
                adObjectType = AdObjectType.UNCACHEABLE,
                rootViewOrAd = from,
                orientation = 0,
                webViewViewsCancellationHolder = this@UnityRewardedAdapter.webViewCancellationHolder,
                adObjectClass = UnityRewardedAdapter::class.java,
                adObjectMethod = "onAdDisplayed",
                timeoutOverride = this@UnityRewardedAdapter.adTimeoutConfig?.timeout()
            )
        )
    }

    override fun onAdClosed() {
        // Refreshing the id before super.onAdClosed keeps the close path consistent with the
        // timeout path.
        this@UnityRewardedAdapter.updateAdUnitId(
            this@UnityRewardedAdapter.adContext().adUnit().id()
        )
        super.onAdClosed()
    }
}
