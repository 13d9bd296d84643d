package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class MyTargetInterstitialWrapper(
    adNetworkParams: MediationAdSession,
) : AdNetworkAdapter2(
    adNetworkParams,
    createAdConfig(adNetworkParams),
    false,
) {

    init {
        startTracking(
            adNetworkParams.getAdObject(),
            adNetworkParams.getMediatorExtraData(),
            null
        )
    }

    override fun getNullBanner(view: Any?): Any? = null

    override fun getJsonData(data: Any): JSONObject? {
        val wrapper = adWrapper
        return wrapper?.getMediaData()?.getData() as? JSONObject
    }

    override fun onAdContentReceived(view: Any?, adContent: String?): Any? = view

    override fun onAdViewReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // If either argument is null, no wrapper is created and adWrapper keeps its previous
        // value.
        if (adView == null || mediatorExtraData == null) {
            return
        }

        adWrapper = MediatorExtraData(
            adView,
            getFeaturesController()?.getFeaturesParams()?.getClassNames(),
            AdFormat.INTERSTITIAL,
            mediatorExtraData,
            adNetworkParams.getMediaData() as VideoAdData,
            getEventBus(),
        )
    }

    override fun onActivityShown(activity: Activity?) {
        super.onActivityShown(activity)
        activity ?: return
        (adWrapper!!.getMediaData() as? VideoAdData)?.getDataFormat()?.let {
            if (it == AdDataFormat.VIDEO) {
                getEventBus()
                    .publish(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
            }
        }
    }

    override fun onAdDisplayed(view: Any?) {
        trackDisplay(view)
    }

    override fun destroy() {
        super.destroy()
        // This re-reads the shared callback from the registry, so the next wrapper's load params
        // use the current config.
        initSharedCallback()
    }

    companion object {

        /**
         * This is shared by every instance and is read by createLoadParams each time a wrapper is
         * built.
         */
        var callback: InterstitialConfig2? = null

        init {
            // This runs once, when the companion is first used, so callback is set before the
            // first createLoadParams call.
            initSharedCallback()
        }

        fun createAdConfig(adNetworkParams: MediationAdSession) = FeaturesController(
            FeaturesParams(
                adNetworkParams.shouldDecodeBidResponse(),
                adNetworkParams.getNetwork(),
                AdSdk.MYTARGET,
                ClassLoaderUtils.classNamesOf("com.my.target.common.MyTargetActivity"),
                AdFormat.INTERSTITIAL,
                AdSdkResolver.getVersion(adNetworkParams),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                createLoadParams(adNetworkParams)
            )
        )

        fun createLoadParams(adNetworkParams: MediationAdSession) = ExoPlayerVolumeTracker(
            callback,
            PlayerParams(
                AdSdk.MYTARGET,
                AdFormat.INTERSTITIAL,
                AdDataType.JSON,
                adNetworkParams.getNetwork(),
                AdObjectType.UNCACHEABLE,
                ViewSettings.Standard,
                ViewMode.Standard,
                null,
                PlayerConfigOwner.AD
            )
        )

        fun initSharedCallback() {
            // The safe cast leaves callback null when the registry returns another config type.
            callback = AdSdkRegistry.getInstance().getConfig(
                AdSdk.MYTARGET,
                AdFormat.INTERSTITIAL
            ) as? InterstitialConfig2
        }
    }
}
