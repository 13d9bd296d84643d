/*
 * Wraps a Unity interstitial ad for tracking. The constructor passes a FeatureManager that
 * describes an MRAID interstitial player and then attaches the ad object. When the ad is shown, it
 * dispatches player-data-ready and hands the showing activity to the web-view extractor. That
 * extractor is configured from an SDK config shared through the companion object. Ad content is
 * bound before tracking starts and before ready handling, and reset reloads the shared config.
 */
package p.haeg.adapter

import p.haeg.adnetwork.AdEventType

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class UnityInterstitialAdapter(adNetworkParams: AdapterParams) : WrappedAdAdapter(
    adNetworkParams,
    createRequestConfig(adNetworkParams),
    false
), AdContentBinder {

    companion object {
        /**
         * This config is shared by every instance and is replaced on each reset of any instance.
         */
        var sharedMraidController: UnityInterstitialSdkConfig? = null

        init {
            // The companion init runs once, when the class is first used, so the config is loaded
            // before the first instance exists.
            loadSharedController()
        }

        /**
         * This is called while the superclass constructor arguments are evaluated, before any
         * instance exists, which is why it lives in the companion.
         */
        fun createRequestConfig(params: AdapterParams): FeatureManager {
            return FeatureManager(
                AdNetworkParams(
                    params.eventDispatcher,
                    params.scope,
                    AdSdk.UNITY,
                    UnityVersionInfo.sdkVersion(),
                    AdFormat.INTERSTITIAL,
                    SdkHelpers.getAdSdk(params),
                    params.mediatorExtraData.isSdkAggregator(),
                    createPlayerConfig(params)
                )
            )
        }

        fun createPlayerConfig(params: AdapterParams): MediaTrackConfig {
            return BasicMediaTrackConfig(
                MediaTrackInfo(
                    AdSdk.UNITY,
                    AdFormat.INTERSTITIAL,
                    AdDataType.MRAID,
                    params.scope,
                    AdObjectType.UNCACHEABLE,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    null
                )
            )
        }

        fun loadSharedController() {
            val controller = AdSdkRegistry.getInstance().getConfig(AdSdk.UNITY, AdFormat.INTERSTITIAL)
            // The unchecked cast throws if the registry returns null or a different config type.
            sharedMraidController = controller as UnityInterstitialSdkConfig
        }
    }

    init {
        // Runs after superclass construction, with null as the third argument.
        attachAdView(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun setupAdInfo(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // If either argument is null, adInfo keeps its previous value.
        if (adView == null || mediatorExtraData == null) {
            return
        }

        // The current ad data is cast with as?, so data that is not an AdMobConfig becomes null.
        adInfo = UnityInterstitialAdInfo(
            adView,
            requestConfig()?.adNetworkParams()?.bannerInstances(),
            mediatorExtraData,
            currentAdContext().currentAdData() as? AdMobConfig,
            adEventDispatcher(),
            adapterParams().remoteEnabled
        )
    }

    override fun startTracking(limitTimeout: Long?) {
        // Content is bound before super.startTracking so that tracking starts with it.
        bindAdContent(adapterParams().mediatorExtraData.adContent())
        super.startTracking(limitTimeout)
    }

    override fun resolveAdView(view: Any?, adContent: String?): Any? {
        return view
    }

    override fun extractAdView(view: Any?): Any? {
        return null
    }

    override fun extractJson(data: Any): JSONObject? {
        // The data argument is ignored. The result is null unless adInfo's ad data is a
        // JSONObject.
        return adInfo?.adData()?.data as? JSONObject
    }

    override fun showAd(view: Any?) {
        // view must be an Activity or null, and any other type throws ClassCastException.
        onAdShown(view as Activity?)
    }

    override fun onAdShown(activity: Activity?) {
        super.onAdShown(activity)
        // This is dispatched even when activity is null, whereas notifyAdDisplayed does nothing
        // for null.
        adEventDispatcher().dispatch(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        notifyAdDisplayed(activity)
    }

    override fun reset() {
        super.reset()
        // Re-reads the shared config after the base reset, so later displays use its current
        // jsonMD.
        loadSharedController()
    }

    override fun onReady() {
        bindAdContent(adapterParams().mediatorExtraData.adContent())
        super.onReady()
    }

    private fun notifyAdDisplayed(from: Any?) {
        from?.let {
            // jsonMD falls back to 0 without a shared config, and the task records this class and
            // "onAdDisplayed" as its origin.
            webViewExtractor().extract(
                WebViewTask(
                    adapterParams().scope,
                    AdObjectType.UNITY_INTERSTITIAL_JSON_WEBVIEW,
                    it,
                    sharedMraidController?.details()?.jsonMD ?: 0,
                    webViewHolder,
                    UnityInterstitialAdapter::class.java,
                    "onAdDisplayed",
                    webViewConfig?.instanceConfig()
                )
            )
        }
    }

}
