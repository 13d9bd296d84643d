package p.haeg.adnetwork

import android.app.Activity
import app.signature.AdSdkResolver
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Bigo interstitial adapter. An ad counts as displayed when one of the activities from
 * getActivityClassNames is shown.
 */
internal class BigoInterstitialAdapter4(
    adNetworkParams: AdNetworkParams
) : AdNetworkAdapter4(
    adNetworkParams,
    createParams(adNetworkParams),
    false,
) {

    /**
     * createParams runs as an argument to the superclass constructor, so it can use only the
     * constructor parameter, not instance state.
     */
    companion object {

        private fun createParams(adNetworkParams: AdNetworkParams): FeaturesController =
            FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BIGO_ADS,
                    getActivityClassNames(),
                    AdFormat.INTERSTITIAL,
                    AdSdkResolver.resolve(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createMediaParams(adNetworkParams)
                )
            )

        private fun createMediaParams(adNetworkParams: AdNetworkParams) =
            BigoAdConfig(
                PlayerParams(
                    AdSdk.BIGO_ADS,
                    AdFormat.INTERSTITIAL,
                    AdDataType.VAST,
                    adNetworkParams.scope,
                    AdObjectType.BIGO_INTERSTITIAL_MEDIA,
                    rk.n0_2.a,
                    wk.m.a,
                    adUnitId = AdObjectType.BIGO_INTERSTITIAL_MEDIA.name,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )

        /**
         * Both the main ad activity and the companion activity count as displays of this
         * interstitial.
         */
        private fun getActivityClassNames(): List<String> {
            return listOf("sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity")
        }
    }

    init {
        initialize(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    override fun createAdHolder(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without a view, extra data or a MetaDataExtractor, no holder is built and adHolder keeps
        // its previous value.
        adView ?: return
        mediatorExtraData ?: return
        val metaData = adNetworkData.metaDataExtractor as? MetaDataExtractor<*> ?: return

        adHolder = AdViewHolder(
            adView,
            featuresController?.featuresParams?.activityClassNames,
            AdFormat.INTERSTITIAL,
            mediatorExtraData,
            metaData,
            eventBus
        )
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        // Player data is posted only after the base class has handled the activity.
        super.onAdActivityDisplayed(activity)
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdViewReady(view: Any?) {
        trackView(view)
    }

}
