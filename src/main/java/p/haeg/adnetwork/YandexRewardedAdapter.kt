/*
 * Rewarded-ad adapter for Yandex. It builds its FeaturesController and MediaPlayerMuter from the
 * session before the base AdAdapter exists, then calls setupAd. createAdUnit wraps the ad in a
 * YandexAd on the shared event bus. extractAdJson reads JSON back from that unit's media data. The
 * companion keeps one Yandex rewarded AdConfigSource.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class YandexRewardedAdapter(adNetworkParams: MediationAdSession) :
    AdAdapter(adNetworkParams, createAdInfo(adNetworkParams), false) {

    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Leaves adUnit unchanged when either argument is null.
        if (adView == null || mediatorExtraData == null) return

        // params.adView is cast unchecked to MetaDataExtractor<Any>; the activity class list comes
        // from the feature params built in createAdInfo.
        @Suppress("UNCHECKED_CAST")
        adUnit = YandexAd(
            ad = adView,
            classNameList = getFeatures()?.featuresParams?.displayActivityClassNameList,
            adFormat = AdFormat.REWARDED,
            mediatorExtraData = mediatorExtraData,
            extractor = params.adView as MetaDataExtractor<Any>,
            eventBus = eventBus,
        )
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        activity?.let {
            // Posts the shown activity on the event bus after the base handling.
            eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, it)
        }
    }

    fun resolveAdObject(view: Any?) = null
    /**
     * Ignores data and reads from the current adUnit; the result is null when adUnit is not a
     * YandexAd or its media data is not a JSONObject.
     */
    override fun extractAdJson(data: Any): JSONObject? =
        (adUnit as? YandexAd)?.mediaData()?.data as? JSONObject

    fun getVerificationStatus(): VerificationStatus =
        VerificationStatus.DO_NOT_WAIT

    override fun release() {
        super.release()
        // Reloads the companion's config source from the registry after the base release.
        loadInstance()
    }

    companion object {
        /**
         * Shared by all instances; replaced by setInstance and by each loadInstance call.
         */
        private var instance: AdConfigSource? = null

        init {
            loadInstance()
        }

        /**
         * Called inside the superclass constructor arguments, so it can use only the session and
         * not this instance.
         */
        fun createAdInfo(adNetworkParams: MediationAdSession): FeaturesController {
            val featureParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.YANDEX,
                displayActivityClassNameList = listOf(
                    "com.yandex.mobile.ads.common.AdActivity"
                ),
                presentationAdFormat = AdFormat.REWARDED,
                mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                playerMuter = createDataProvider(adNetworkParams),
            )

            return FeaturesController(featureParams)
        }

        fun createDataProvider(adNetworkParams: MediationAdSession): MediaPlayerMuter {
            // Player data is extracted on Dispatchers.Default and callbacks go to
            // Dispatchers.Main; stats are stored under the enum name of
            // YANDEX_REWARDED_AUDIO_TRACK.
            val params = PlayerParams(
                adSdk = AdSdk.YANDEX,
                adFormat = AdFormat.REWARDED,
                adDataType = AdDataType.JSON,
                coroutineScope = adNetworkParams.scope,
                reflectionId = AdObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                playerExtractorDispatcher = Dispatchers.Default,
                callbackDispatcher = Dispatchers.Main,
                sharedPrefKeyForStats = AdObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                playerConfigOwner = PlayerConfigOwner.AD
            )

            return MediaPlayerMuter(params)
        }

        fun setInstance(ad: AdConfigSource?) {
            instance = ad
        }

        private fun loadInstance() {
            setInstance(
                AdSdkRegistry.getInstance().getConfig(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED
                ) as? AdConfigSource
            )
        }
    }

    override fun getAdContent(view: Any?, adContent: String?): Any? = view

    fun showAd(view: Any?) {
        onAdDisplayed(view)
    }

}
