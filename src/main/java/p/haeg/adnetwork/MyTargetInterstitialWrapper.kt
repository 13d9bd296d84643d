/*
 * Adapts a myTarget interstitial to the shared AdAdapter flow. The companion builds the
 * FeaturesController before the superclass exists, wiring in an ExoPlayerVolumeTracker that uses
 * the shared myTarget interstitial config held in callback. Ad JSON and the ad unit both come from
 * the session's metaDataExtractor. When the ad's activity is shown and the creative is a video,
 * ON_AD_PLAYER_DATA_READY is posted with that activity. The shared config is loaded when the
 * companion is first initialized and reloaded on every destroy.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class MyTargetInterstitialWrapper(
    adNetworkParams: MediationAdSession,
) : AdAdapter(
    adNetworkParams,
    createAdConfig(adNetworkParams),
    false,
) {

    init {
        // Runs after the superclass constructor. It hands the session's ad and extra data to
        // setupAd, with the two remaining arguments left null.
        setupAd(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null, null
        )
    }

    override fun extractViewData(view: Any?): Void? = null

    override fun extractAdJson(data: Any): JSONObject? {
        val wrapper = params.metaDataExtractor
        // Gives null when there is no extractor or its data is not a JSONObject, whatever data is
        // passed in.
        return wrapper?.getData() as? JSONObject
    }

    override fun getAdContent(view: Any?, adContent: String?): Any? = view

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // If either argument is null, no ad unit is created and adUnit keeps its previous
        // value.
        if (adView == null || mediatorExtraData == null) {
            return
        }

        // The hard cast requires metaDataExtractor to be a MyTargetMetaData. A null or different
        // extractor throws here.
        adUnit = AdUnitNew(
            adView,
            null,
            AdFormat.INTERSTITIAL,
            mediatorExtraData,
            params.metaDataExtractor as MyTargetMetaData,
            getFeatures(),
        )
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        activity ?: return
        (params.metaDataExtractor as? MyTargetMetaData)?.getCreativeType()?.let {
            if (it == CreativeType.VIDEO) {
                eventBus
                    .post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
            }
        }
    }

    override fun onAdDisplayed(view: Any?) {
        super.onAdDisplayed(view)
    }

    override fun destroy() {
        super.destroy()
        // Reloads the shared config after teardown, so the next wrapper built reads the registry's
        // current value.
        initSharedCallback()
    }

    companion object {

        /**
         * Shared by every instance. It is null whenever the registry's config is not a
         * MyTargetInterstitialConfig, because the cast uses as?.
         */
        var callback: MyTargetInterstitialConfig? = null

        init {
            initSharedCallback()
        }

        /**
         * Called from the superclass constructor argument list, so it can use only the session and
         * companion state, never instance fields.
         */
        fun createAdConfig(adNetworkParams: MediationAdSession) = FeaturesController(
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.MYTARGET,
                listOf("com.my.target.common.MyTargetActivity"),
                AdFormat.INTERSTITIAL,
                AdSdkResolver.resolveSdk(adNetworkParams),
                adNetworkParams.mediatorExtraData.adUnitId,
                createLoadParams(adNetworkParams)
            )
        )

        /**
         * Captures callback as it is at construction time. A later initSharedCallback does not
         * change the config an existing tracker already holds.
         */
        fun createLoadParams(adNetworkParams: MediationAdSession) = ExoPlayerVolumeTracker(
            callback,
            PlayerParams(
                adSdk = AdSdk.MYTARGET,
                adFormat = AdFormat.INTERSTITIAL,
                adDataType = AdDataType.JSON,
                coroutineScope = adNetworkParams.scope,
                reflectionId = AdObjectType.UNCACHEABLE,
                playerConfigOwner = PlayerConfigOwner.AD,
            )
        )

        fun initSharedCallback() {
            callback = AdSdkRegistry.getInstance().getConfig(
                AdSdk.MYTARGET,
                AdFormat.INTERSTITIAL
            ) as? MyTargetInterstitialConfig
        }
    }
}
