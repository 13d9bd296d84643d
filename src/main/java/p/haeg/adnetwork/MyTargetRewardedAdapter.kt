package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class MyTargetRewardedAdapter(
    adNetworkParams: AdNetworkParams,
) : AdNetworkAdapter2(
    adNetworkParams, createAdData(adNetworkParams), false
) {

    init {
        initAdView(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    override fun onAdViewReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView != null && mediatorExtraData != null) {

            // The holder is replaced with a new VideoAdData on every ready view, built from the
            // companion's shared myTargetAd.
            adNetworkParams.adViewHolder = VideoAdData(
                AdFormat.REWARDED,
                myTargetAd
            )

            adapter = MyTargetAdWrapper(
                adView,
                features?.featuresParams?.displayActivityClassNameList,
                AdFormat.REWARDED,
                mediatorExtraData,
                adNetworkParams.adViewHolder as VideoAdData<*>,
                eventBus
            )
        }
    }

    override fun onPlayerDataReady(activity: Activity?) {
        super.onPlayerDataReady(activity)
        if (activity != null) {
            (adapter!!.adViewHolder as? VideoAdData<*>)?.let {
                // The player-ready event is posted only for video creatives that have an activity.
                if (it.creativeType == CreativeType.VIDEO) {
                    eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
                }
            }
        }
    }

    override fun extractJson(data: Any): JSONObject? {
        // Gives null when there is no adapter or holder, or when the data is not a JSONObject.
        return adapter?.adViewHolder?.data as? JSONObject
    }

    override fun getFallbackView(fallback: Any?): Any? {
        return null
    }

    override fun onAdRefresh() {
        super.onAdRefresh()
        registerMyTargetAd()
    }

    companion object Factory {

        /**
         * Shared by every instance. It is set when the companion initializes and again on each
         * refresh.
         */
        private var myTargetAd: MyTargetAd? = null
        fun createAdData(
            adNetworkParams: AdNetworkParams
        ): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.MYTARGET,
                    cn.c.u("com.my.target.common.MyTargetActivity"),
                    AdFormat.REWARDED,
                    AdSdkResolver.resolve(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerAdapter(adNetworkParams) as? PlayerAdapter
                )
            )
        }

        fun createPlayerAdapter(adNetworkParams: AdNetworkParams): Any {
            val sdkInfo = SdkAdapters.getAdapters()[AdSdk.MYTARGET]
            return if (sdkInfo != null) {
                // Versions below 5.21.0 use MediaPlayer with the shared ad, and 5.21.0 and up use
                // ExoPlayer. For example, "5.20.1" takes MediaPlayer. An unregistered SDK also
                // gets MediaPlayer.
                if (VersionComparator.compare(sdkInfo.version, "5.21.0") < 0) {
                    MediaPlayerAdapter(
                        getMyTargetAd(),
                        createPlayerParams(
                            adNetworkParams,
                            AdObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER
                        )
                    )
                } else {
                    ExoPlayerAdapter(
                        createPlayerParams(
                            adNetworkParams,
                            AdObjectType.MYTARGET_REWARDED_JSON_EXO_PLAYER
                        )
                    )
                }
            } else {
                MediaPlayerAdapter(
                    getMyTargetAd(),
                    createPlayerParams(
                        adNetworkParams,
                        AdObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER
                    )
                )
            }
        }

        fun createPlayerParams(
            adNetworkParams: AdNetworkParams,
            reflectionId: AdObjectType
        ): PlayerParams {
            return PlayerParams(
                AdSdk.MYTARGET,
                AdFormat.REWARDED,
                AdDataType.JSON,
                adNetworkParams.scope,
                reflectionId,
                rk.n0_2.a,
                wk.m.a,
                "wm",
                PlayerConfigOwner.AD
            )
        }

        /**
         * Runs once, on first use of the companion. The registry may not hold the adapter yet, in
         * which case myTargetAd stays null until a refresh.
         */
        init {
            registerMyTargetAd()
        }

        fun registerMyTargetAd() {
            setMyTargetAd(
                AdapterRegistry.getInstance().getAdapter(AdSdk.MYTARGET, AdFormat.REWARDED) as? MyTargetAd
            )
        }

        fun setMyTargetAd(myTargetAd: MyTargetAd?) {
            MyTargetRewardedAdapter.myTargetAd = myTargetAd
        }

        fun getMyTargetAd(): MyTargetAd? {
            return myTargetAd
        }
    }

    override fun resolveAdContent(adObject: Any?, adContent: String?): Any? {
        // The content string is ignored and the ad object is returned unchanged.
        return adObject
    }

    override fun bindAdView(adView: Any?) {
        registerAdView(adView)
    }

}
