/*
 * Two classes link Pangle rewarded ads to tracking. PangleRewardedAdapter stands in front of the
 * publisher's PAGRewardedAdLoadListener: its own adLoadListener, returned by getAdData, receives
 * the load result. It keeps a weak reference to the ad and attaches the interaction listener. In a
 * coroutine it then builds a PangleRewardedAdNetworkAdapter before forwarding onAdLoaded to the
 * publisher on the main thread, and show, click and dismiss events then go to that network
 * adapter. PangleRewardedAdNetworkAdapter reads the Pangle rewarded config, builds a
 * PangleBannerAdapter ad unit from it and posts a player-data event when the ad activity shows.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class PangleRewardedAdapter( mediationParams: MediationParams) : AppListenerAdHandler<PAGRewardedAd?>( mediationParams) {


 /**
  * The publisher's listener, taken from mediationParams.adListener; the cast throws at
  * construction if it is another type.
  */
 var loadListener: PAGRewardedAdLoadListener;


    init {
        loadListener = mediationParams.adListener as PAGRewardedAdLoadListener

        this.loadAd()
    }


    override fun loadAdInternal() {
    }

    override fun showAdInternal() {
    }

    val adLoadListener: PAGRewardedAdLoadListener = object : PAGRewardedAdLoadListener {
        override fun onAdLoaded(rewardedAd: PAGRewardedAd) {
            restart()
            adRef = WeakReference<PAGRewardedAd?>(rewardedAd)
            rewardedAd.setAdInteractionListener(getInteractionListener())
            // createAdData reads tag_id through adRef, so this call must follow the adRef
            // assignment; otherwise the ad unit id would come from a previous ad or be null.
            val mediatorExtraData = createAdData(rewardedAd, null, null)
            mediatorExtraData.mediatorSdk = AdSdk.PANGLE
            // With a null scope the block never runs: no network adapter is built and the
            // publisher gets no onAdLoaded.
            scope?.launch {
                // eventRegistry!! throws inside the coroutine if no registry is set. The handler
                // is assigned before the publisher hears of the load, so events after the
                // publisher shows the ad find adNetworkHandler set.
                adNetworkHandler = PangleRewardedAdNetworkAdapter(
                    MediationAdSession(
                        eventsBridge = tracker,
                        mediatorExtraData = mediatorExtraData,
                        loadedAd = rewardedAd,
                        eventBus = eventRegistry!!,
                        publisherEventsBridge = listener
                    )
                )
                adNetworkHandler?.onAdLoaded(rewardedAd)
                // the publisher's listener is notified on the main thread
                withContext(Dispatchers.Main) {
                    loadListener.onAdLoaded(rewardedAd)
                }
            }
        }

        override fun onError(code: Int, message: String) {
            // Load failures go straight to the publisher and create no tracking state.
            loadListener.onError(code, message)
        }
    }
    private val interactionListener: PAGRewardedAdInteractionListener = object : PAGRewardedAdInteractionListener {
        override fun onUserEarnedRewardFail(i: Int, s: String?) {
        }

        override fun onUserEarnedReward(pagRewardItem: PAGRewardItem?) {
        }

        // The tracker is told first. The network adapter then gets the ad through the weak
        // reference, which gives null if the ad has been collected.
        override fun onAdShowed() {
            tracker.onAdShown()
            adNetworkHandler?.onAdDisplayed(adRef?.get())
        }

        override fun onAdClicked() {
            adNetworkHandler?.onAdClicked()
        }

        override fun onAdDismissed() {
            adNetworkHandler?.onAdClosed()
        }
    }

    override fun registerListeners() {
    }


    /**
     * A null view is replaced by a new Any, so MediatorExtraData always gets an object. The ad
     * unit id is the tag_id entry of the current ad's media extra info when that entry is a
     * String, otherwise null.
     */
    fun createAdData(
        view: PAGRewardedAd?,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        return MediatorExtraData(
            AdSdk.PANGLE,
            view ?: Any() ,
            AdFormat.REWARDED,
            (adRef?.get()?.getMediaExtraInfo()?.get("tag_id") as? String)
        )
    }

    /**
     * Returns the internal adLoadListener rather than the publisher's loadListener.
     */
    override fun getAdData(): PAGRewardedAdLoadListener? {
        return adLoadListener

    }
    fun getInteractionListener(): PAGRewardedAdInteractionListener? {
        return interactionListener

    }

}

// The Pangle rewarded adapter on AdAdapter.
class PangleRewardedAdNetworkAdapter(apiParams: MediationAdSession) : AdAdapter(
    apiParams, createConfig(apiParams), false
) {

    private var pangleAd: PangleAdConfig? = null

    init {
        // loadConfig runs before setupAd, so pangleAd is set for any createAdUnit call that setup
        // makes.
        loadConfig()
        setupAd(apiParams.ad, apiParams.mediatorExtraData, null, null)
    }

    override fun stopTracking() {
        super.stopTracking()
        loadConfig()
    }

    private fun loadConfig() {
        AdSdkRegistry.getInstance().getConfig(
            AdSdk.PANGLE, AdFormat.REWARDED
        ).let {
            // The cast throws if the registry returns null or a type other than PangleAdConfig.
            pangleAd = it as PangleAdConfig
        }
    }

    override fun getAdContent(ad: Any?, adContent: String?): Any? {
        return ad
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without extra data, adUnit keeps its previous value.
        if (mediatorExtraData == null) {
            return
        }
        // If pangleAd is null, adUnit becomes null.
        adUnit = pangleAd?.let { pangleAd ->
            val pangleDataSource = PangleDataSource(
                rawData = pangleAd,
                dataSource = AdObjectType.PANGLE_JSON_REWARDED_DATA,
                altDataSource = AdObjectType.PANGLE_JSON_REWARDED_ALTERNATIVE_DATA,
                adFormat = AdFormat.REWARDED
            )
            // A null features controller passes a null activity-name list to the ad unit.
            val configModel = getFeatures()
            // The ad unit gets both Pangle JSON data sources and the display activity names from
            // the features controller.
            val playerController = PangleBannerAdapter(
                mediatorExtraData, AdCallback.REWARDED_AD_JSON, AdFormat.REWARDED, pangleDataSource,
                configModel?.featuresParams?.displayActivityClassNameList, eventBus
            )
            return@let playerController
        }
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        activity.let {
            // Posts ON_AD_PLAYER_DATA_READY with the activity as payload, after the base class has
            // handled the display.
            eventBus.post(
                AdEventType.ON_AD_PLAYER_DATA_READY, it
            )
        }
    }

    override fun extractAdJson(data: Any): JSONObject? {
        // Null unless adUnit is a PangleBannerAdapter whose adObject data is a JSONObject.
        return (adUnit as? PangleBannerAdapter)?.adObject?.data as? JSONObject
    }

    companion object Factory {

        /**
         * Features use the Pangle rewarded activity names from TikTokActivityNames, the mediation
         * SDK from AdSdkResolver and a MediaPlayerMuter as player controller.
         */
        private fun createConfig(apiParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    apiParams.eventBus,
                    apiParams.scope,
                    AdSdk.PANGLE,
                    TikTokActivityNames.rewardActivities,
                    AdFormat.REWARDED,
                    AdSdkResolver.resolveSdk(apiParams),
                    apiParams.mediatorExtraData.adUnitId,
                    createPlayerParams(apiParams)
                )
            )
        }

        /**
         * Player settings for JSON rewarded data, with Dispatchers.Default and Dispatchers.Main as
         * the two dispatchers and PlayerConfigOwner.AD as owner.
         */
        private fun createPlayerParams(apiParams: MediationAdSession): MediaPlayerMuter {
            return MediaPlayerMuter(
                PlayerParams(
                    AdSdk.PANGLE, AdFormat.REWARDED,
                    AdDataType.JSON,
                    apiParams.scope,
                    AdObjectType.PANGLE_JSON_REWARDED_MEDIA_PLAYER,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }

    }
}
