/*
 * Plugs a Bigo rewarded ad into AdNetworkAdapterBase. bigoAd is fetched from AdSdkRegistry before
 * initAdView runs and again on every reloadAd. bindAdView uses bigoAd only to decide whether a
 * BigoPlayerFlow is created. When the display activity appears, the activity is posted as
 * ON_AD_PLAYER_DATA_READY and a WebViewTask is passed to webViewExtractor. The features carry a
 * BigoVideoAdapter player flow and the two Bigo activity names.
 */
package p.haeg.adapter

import p.haeg.adnetwork.AdEventType

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class BigoRewardedAdapter(adNetworkParams: AdNetworkParams2) :
    AdNetworkAdapterBase(
        params = adNetworkParams,
        featureManager = createFeatures(adNetworkParams),
        shouldRelocateAdView = false,
    ) {

    /**
     * Holds the Bigo config from AdSdkRegistry. While it is null, bindAdView returns without
     * creating a player flow.
     */
    private var bigoAd: BigoAd? = null

    init {
        // Runs before initAdView, so the config is already set during that call.
        loadBigoAd()
        initAdView(params.adObject, params.adConfig, null)
    }

    override fun bindAdView(adView: Any?, adExtraData: MediatorExtraData?) {
        if (adView == null || adExtraData == null) return
        val details = adapterConfig.details as? AdMobConfig
        // Both the AdMobConfig details and the loaded bigoAd are required; if either is missing,
        // binding is skipped.
        if (details == null || bigoAd == null) return

        playerFlow = BigoPlayerFlow(
            adObject = adView,
            activityNames = featureManager?.getParams()?.activityNames,
            adFormat = AdFormat.REWARDED,
            adExtraData = adExtraData,
            details = details,
            eventBus = eventBus
        )
    }

    override fun onAdDisplayActivity(activity: Activity) {
        super.onAdDisplayActivity(activity)
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        // Runs after the player-data event, with the same activity as the medium to extract from.
        notifyAdDisplayed(activity)
    }

    private fun notifyAdDisplayed(from: Any?) {
        if (from == null) return
        webViewExtractor.extract(
            WebViewTask(
                timingConfig = adapterConfig.timingConfig,
                mediumType = AdObjectType.BIGO_REWARDED_WV,
                adDefaultMediumNeeded = from,
                md = bigoAd?.details?.md ?: 13,
                adSession = webAdSession,
                callerClass = BigoRewardedAdapter::class.java,
                methodsNames = "onAdDisplayed",
                adDataPlaceholder = eventListener?.adDataPlaceholder?.apply {
                    // apply changes adType on the listener's own placeholder object before the
                    // task gets it. Without a listener or placeholder, null is passed.
                    adType = AdDataType.VAST
                },
            )
        )
    }

    override fun getVerificationStatus(): VerificationStatus {
        // Always DO_NOT_WAIT, whatever state the ad is in.
        return VerificationStatus.DO_NOT_WAIT
    }

    private fun loadBigoAd() {
        // The non-null cast throws if the registry returns null or an object that is not a BigoAd.
        bigoAd = AdSdkRegistry.getInstance().getConfig(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoAd
    }

    override fun onAdDisplay(ad: Any?) {
        showAd(ad)
    }

    override fun reloadAd() {
        super.reloadAd()
        // Refreshes bigoAd after the base reload so the next bind and extraction use the current
        // config.
        loadBigoAd()
    }

    companion object {
        fun getActivityNames(): List<String> = listOf(
            "sg.bigo.ads.api.AdActivity",
            "sg.bigo.ads.api.CompanionAdActivity"
        )

        private fun createFeatures(params: AdNetworkParams2) = FeatureManager(
            AdNetworkParams(
                adUnitId = params.adUnitId,
                context = params.context,
                adSdk = AdSdk.BIGO_ADS,
                activityNames = getActivityNames(),
                adFormat = AdFormat.REWARDED,
                mediatedAdSdk = MediatedSdkResolver.getMediatedAdSdk(params),
                adNetworkDetails = params.adConfig.networkDetails,
                flowParams = createPlayerFlow(params)
            )
        )

        /**
         * tag is set to the medium type's enum name, and no pollerConfig is given.
         */
        fun createPlayerFlow(adNetworkParams: AdNetworkParams2) = BigoVideoAdapter(
            PlayerFlowParams(
                adSdk = AdSdk.BIGO_ADS,
                adFormat = AdFormat.REWARDED,
                adDataType = AdDataType.VAST,
                context = adNetworkParams.context,
                mediumType = AdObjectType.BIGO_REWARDED_MEDIA,
                jsConfiguration = el.a1_2.a(),
                statsConfiguration = el.a1_2.c(),
                tag = AdObjectType.BIGO_REWARDED_MEDIA.name,
                configOwner = PlayerConfigOwner.AD
            )
        )
    }

}
