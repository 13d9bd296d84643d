/*
 * Rewarded adapter for Yandex ads whose player uses VAST markup. Its feature and player settings
 * are built in the companion before the superclass constructor runs. The Yandex rewarded config is
 * fetched from AdSdkRegistry at construction and again on each reset. The ad provider is created
 * only later, when attachAdView gets a view and extra data and the loader is an AdDataHolder;
 * showing an activity then publishes ON_AD_PLAYER_DATA_READY on the event bus.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

internal class YandexRewardedAdapter3(adNetworkParams: AdNetworkParams) : AdapterBase(
    adNetworkParams,
    createAdInfo(adNetworkParams),
    false
) {
    /**
     * Null when the registry has no Yandex rewarded config or holds one of another type.
     */
    private var yandexAd: YandexAdConfig? = null

    init {
        loadYandexAd()
        setTag(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null)
    }

    override fun attachAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null || mediatorExtraData == null) return
        val adDataHolder = params.getAdDataLoader() as? AdDataHolder
        adDataHolder?.let {
            this.adProvider = YandexAd(
                adView,
                featuresConfig?.featuresParams?.activityNames,
                AdFormat.REWARDED, mediatorExtraData, it, eventBus
            )
        }
    }

    /**
     * The event goes out only after the superclass has handled the activity, and only for a
     * non-null activity.
     */
    override fun onShowActivity(activity: Activity?) {
        super.onShowActivity(activity)
        activity?.let {
            eventBus.publish(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        }
    }

    override fun activateVideoListener(view: Any?) {
        activatePlayerListener(view)
    }

    /**
     * Reloads the config after the superclass reset, so the adapter reads the registry entry that
     * is current at that point.
     */
    override fun reset() {
        super.reset()
        loadYandexAd()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    private fun loadYandexAd() {
        yandexAd = AdSdkRegistry.getInstance().getConfig(AdSdk.YANDEX, AdFormat.REWARDED) as? YandexAdConfig
    }

    companion object {
        /**
         * Kept in the companion because it is called in the superclass constructor arguments,
         * where instance members cannot be used yet.
         */
        private fun createAdInfo(adNetworkParams: AdNetworkParams): FeaturesController {
           return FeaturesController(
                featuresParams = FeaturesParams(
                    adDisplayContainer = adNetworkParams.getAdContainer(),
                    adKeys = adNetworkParams.getAdKeys(),
                    adNetworkType = AdSdk.YANDEX,
                    adActivityFullClassName = cn.c.u("com.yandex.mobile.ads.common.AdActivity"),
                    adFormat = AdFormat.REWARDED,
                    mediationAdapterVersion = AdSdkResolver.getAdapterVersion(adNetworkParams),
                    mediationVersion = adNetworkParams.getMediatorExtraData().getMediationAdUnitId(),
                    playerParams = createPlayerConfig(adNetworkParams)
                )
            )
        }

        private fun createPlayerConfig(adNetworkParams: AdNetworkParams): YandexPlayerParams {
            // playerParamsName is the name of the same constant used as playerKey, so the two
            // always agree.
            return YandexPlayerParams(
                PlayerParams(
                    adNetworkType = AdSdk.YANDEX,
                    adFormatType = AdFormat.REWARDED,
                    adMarkupType = AdDataType.VAST,
                    adKeys = adNetworkParams.getAdKeys(),
                    playerKey = AdObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                    actionKeyStorage = rk.n0_2.a,
                    containerKeyStorage = wk.m.a,
                    playerParamsName = AdObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }
    }

}
