/*
 * Sets up an AdAdapter for interstitial VAST ads from the BIGO_ADS SDK. The companion builds the
 * FeaturesController that goes to the superclass: fixed SDK and format, two activity class names,
 * and a MediaPlayerMuter for VAST media that runs on the Default and Main dispatchers. setupAd
 * then runs in init. createAdUnit builds the unit only when every input it needs is present. After
 * the superclass handles a displayed activity, the adapter also posts a player-data-ready event.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class BigoVastInterstitialAdapter(
    adNetworkParams: MediationAdSession
) : AdAdapter(
    adNetworkParams,
    createParams(adNetworkParams),
    false,
) {

    companion object {

        /**
         * Lives in the companion because it is evaluated in the superclass constructor call,
         * before any instance state exists.
         */
        private fun createParams(adNetworkParams: MediationAdSession): FeaturesController =
            FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BIGO_ADS,
                    getActivityClassNames(),
                    AdFormat.INTERSTITIAL,
                    AdSdkResolver.resolveSdk(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createMediaParams(adNetworkParams)
                )
            )

        private fun createMediaParams(adNetworkParams: MediationAdSession) =
            MediaPlayerMuter(
                PlayerParams(
                    AdSdk.BIGO_ADS,
                    AdFormat.INTERSTITIAL,
                    AdDataType.VAST,
                    adNetworkParams.scope,
                    AdObjectType.BIGO_INTERSTITIAL_MEDIA,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    AdObjectType.BIGO_INTERSTITIAL_MEDIA.name,
                    PlayerConfigOwner.AD
                )
            )

        /**
         * These names go into FeaturesParams as the activity classes tied to this ad.
         */
        private fun getActivityClassNames(): List<String> {
            return listOf("sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity")
        }
    }

    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    /**
     * Each early return leaves adUnit as it was, so a null view, missing extra data or an unusable
     * extractor produces no unit.
     */
    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adView ?: return
        mediatorExtraData ?: return
        // as? yields null only when the extractor is not a MetaDataExtractor at all. The Any type
        // argument is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val metaData = params.metaDataExtractor as? MetaDataExtractor<Any> ?: return

        adUnit = AdUnitNew(
            adView,
            null,
            AdFormat.INTERSTITIAL,
            mediatorExtraData,
            metaData,
            getFeatures()
        )
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        // The superclass runs first, then ON_AD_PLAYER_DATA_READY is posted with the same
        // activity.
        super.onAdActivityDisplayed(activity)
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

}
