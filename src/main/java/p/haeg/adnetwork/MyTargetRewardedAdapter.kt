/*
 * Tracks a myTarget rewarded ad. One AdConfig in the companion is shared by all instances. It is
 * loaded from AdSdkRegistry when the companion is first initialized and loaded again whenever any
 * adapter stops tracking. Each ready view gets a fresh MyTargetMetaData on that config, wrapped in
 * an AdUnitNew. When an ad activity is displayed and the metadata reports a video creative,
 * ON_AD_PLAYER_DATA_READY is posted.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class MyTargetRewardedAdapter(
    adNetworkParams: MediationAdSession,
) : AdAdapter(
    adNetworkParams, createAdData(adNetworkParams), false
) {

    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView != null && mediatorExtraData != null) {

            // The holder is replaced with a new MyTargetMetaData on every ready view, built from the
            // companion's shared myTargetAd.
            params.metaDataExtractor = MyTargetMetaData(
                AdFormat.REWARDED,
                myTargetAd
            )

            // The cast matches the MyTargetMetaData assigned just above.
            adUnit = AdUnitNew(
                adView,
                null,
                AdFormat.REWARDED,
                mediatorExtraData,
                params.metaDataExtractor as MyTargetMetaData,
                getFeatures()
            )
        }
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        if (activity != null) {
            (params.metaDataExtractor as? MyTargetMetaData)?.let {
                // Only video creatives post the player event. Any other creative type, or a holder
                // that is not MyTargetMetaData, posts nothing.
                if (it.getCreativeType() == CreativeType.VIDEO) {
                    eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
                }
            }
        }
    }

    override fun extractAdJson(data: Any): JSONObject? {
        // Gives null when there is no holder, or when the data is not a JSONObject.
        return params.metaDataExtractor?.getData() as? JSONObject
    }

    override fun extractViewData(view: Any?): Void? {
        return null
    }

    override fun stopTracking() {
        super.stopTracking()
        // Re-reads the shared config, which replaces it for every instance, not only this one.
        registerMyTargetAd()
    }

    companion object Factory {

        /**
         * Null until the registry holds a myTarget rewarded config of type AdConfig.
         */
        private var myTargetAd: AdConfig? = null
        fun createAdData(
            adNetworkParams: MediationAdSession
        ): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.MYTARGET,
                    listOf("com.my.target.common.MyTargetActivity"),
                    AdFormat.REWARDED,
                    AdSdkResolver.resolveSdk(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerAdapter(adNetworkParams)
                )
            )
        }

        // The rewarded ad's player muters (MediaPlayerAdapter below myTarget 5.21.0, ExoPlayerAdapter from it on) stay
        // out: they, their player params' keys and the SDK version lookup are nowhere in the tree.
        fun createPlayerAdapter(adNetworkParams: MediationAdSession): AdLifecycleObserver = ObserverHandler()

        /**
         * Runs once, on first access to the companion. That access happens in createAdData during
         * the first adapter's construction, so the config is loaded before any ad unit is built.
         */
        init {
            registerMyTargetAd()
        }

        fun registerMyTargetAd() {
            setMyTargetAd(
                AdSdkRegistry.getInstance().getConfig(AdSdk.MYTARGET, AdFormat.REWARDED) as? AdConfig
            )
        }

        fun setMyTargetAd(myTargetAd: AdConfig?) {
            MyTargetRewardedAdapter.myTargetAd = myTargetAd
        }

        fun getMyTargetAd(): AdConfig? {
            return myTargetAd
        }
    }

    override fun getAdContent(adObject: Any?, adContent: String?): Any? {
        return adObject
    }

}
