/*
 * Adapter for Unity VAST interstitial ads shown under mediation. Its features controller and
 * player muter are built in the companion because the superclass constructor call needs them
 * before the instance exists. The init block then sets up the ad from the session. When the ad
 * activity is displayed, the adapter posts that activity as player data and starts a web view
 * extraction that is given blockingHandler::setWebView.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class UnityVastInterstitialAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(adNetworkParams, createAdapter(adNetworkParams), false) {

    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null) return
        // No ad unit is made without extra data. The return inside the argument list abandons
        // creation when the view holder is not a MetaDataExtractor, which leaves adUnit unchanged.
        mediatorExtraData?.let { data ->
            adUnit = AdUnitNew(
                adView,
                null,
                AdFormat.INTERSTITIAL,
                data,
                adTracker.adViewHolder as? MetaDataExtractor<Any> ?: return,
                getFeatures(),
            )
        }
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        // The activity itself is the payload of this event.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        trackDisplayed(activity)
    }

    private fun trackDisplayed(source: Any?) {
        if (source == null) return
        // md is 0 when no Unity interstitial config is registered or when that config is not a
        // UnityAdFactory.
        webViewExtractor.extract(
            WebViewExtractorParams(
                params.scope,
                AdObjectType.UNCACHEABLE,
                source,
                (AdSdkRegistry.getInstance().getConfig(AdSdk.UNITY, AdFormat.INTERSTITIAL) as? UnityAdFactory)?.details?.md ?: 0,
                blockingHandler::setWebView,
                UnityVastInterstitialAdapter::class.java,
                "onAdDisplayed",
                adTracker.adResponse as? AdParams,
            )
        )
    }

    override fun onAdDisplayed(view: Any?) {
        super.onAdDisplayed(view)
    }

    companion object {
        fun createAdapter(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.UNITY,
                    displayActivityClassNameList = ClientInfoProvider.provide(),
                    presentationAdFormat = AdFormat.INTERSTITIAL,
                    mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = createPlayerProvider(adNetworkParams)
                )
            )
        }

        /**
         * The player params are set for Unity, interstitial and VAST, with AD as the config owner
         * and Dispatchers.Default and Dispatchers.Main as the two dispatchers.
         */
        fun createPlayerProvider(adNetworkParams: MediationAdSession): MediaPlayerMuter {
            return MediaPlayerMuter(
                PlayerParams(
                    AdSdk.UNITY,
                    AdFormat.INTERSTITIAL,
                    AdDataType.VAST,
                    adNetworkParams.scope,
                    AdObjectType.UNCACHEABLE,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    null
                )
            )
        }
    }
}
