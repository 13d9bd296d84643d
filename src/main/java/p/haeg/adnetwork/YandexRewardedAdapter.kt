package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import p.haeg.adnetwork.ClassLookup.ClassLoaderUtils

/**
 * Adapter for Yandex rewarded ads. Display setup runs from the constructor, so the ad is attached
 * as soon as the object exists.
 */
internal class YandexRewardedAdapter(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter2(adNetworkParams, createAdInfo(adNetworkParams), false) {

    init {
        setupDisplay(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    override fun attachAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Either value missing leaves adData unchanged, with no error.
        if (adView == null || mediatorExtraData == null) return

        adData = YandexAd(
            adView = adView,
            activityNames = adNetworkFeatures?.featuresParams?.displayActivityClassNameList,
            adFormat = AdFormat.REWARDED,
            mediatorExtraData = mediatorExtraData,
            mediaData = adNetworkParams.adView as MetaDataExtractor<*>,
            eventDispatcher = eventDispatcher,
        )
    }

    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        // The player-data event is posted only for a non-null activity, after the base class has
        // handled it.
        activity?.let {
            eventDispatcher.post(AdEvent.ON_AD_PLAYER_DATA_READY, it)
        }
    }

    override fun resolveAdObject(view: Any?) = null
    /**
     * The argument is ignored. The result is the attached ad's media data, or null unless that
     * data is a JSONObject.
     */
    override fun getJsonData(data: Any): JSONObject? =
        adData?.mediaData?.data as? JSONObject

    override fun getVerificationStatus(): VerificationStatus =
        VerificationStatus.DO_NOT_WAIT

    override fun release() {
        // The shared instance is re-read from the registry after release, so later adapters see
        // the current registry entry.
        super.release()
        loadInstance()
    }

    companion object {
        private var instance: AdConfigSource? = null

        /**
         * Runs on first use of the companion, so instance is filled before any adapter needs it.
         */
        init {
            loadInstance()
        }

        fun createAdInfo(adNetworkParams: AdNetworkParams): AdNetworkFeatures {
            val featureParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adSdk = AdSdk.YANDEX,
                displayActivityClassNameList = ClassLoaderUtils.getClassNames(
                    "com.yandex.mobile.ads.common.AdActivity"
                ),
                adFormat = AdFormat.REWARDED,
                adBinaryStatus = AdSdkResolver.getBinaryStatus(adNetworkParams),
                providedAdUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                dataProvider = createDataProvider(adNetworkParams),
            )

            return AdNetworkFeatures(featureParams)
        }

        fun createDataProvider(adNetworkParams: AdNetworkParams): PlayerViewFinder {
            val params = PlayerParams(
                adSdk = AdSdk.YANDEX,
                adFormat = AdFormat.REWARDED,
                adDataType = AdDataType.JSON,
                scope = adNetworkParams.scope,
                sdkObjectType = AdObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                targetDispatcher = Dispatchers.Default,
                viewSettings = ViewSettings,
                sourceMethodId = AdObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                playerOwner = PlayerConfigOwner.AD
            )

            return PlayerViewFinder(params)
        }

        fun setInstance(ad: AdConfigSource?) {
            instance = ad
        }

        /**
         * Stores null when the registry entry for Yandex rewarded is not an AdConfigSource.
         */
        private fun loadInstance() {
            setInstance(
                AdSdkRegistry.getInstance().getConfig(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED
                ) as? AdConfigSource
            )
        }
    }

    override fun wrap(view: Any?, adContent: String?): Any? = view

    override fun showAd(view: Any?) {
        handleAdDisplayed(view)
    }

}
