/*
 * Builds the Bigo Ads interstitial adapter. Its companion assembles the features controller: the
 * two Bigo ad activity class names, the resolved SDK, the ad unit ID and a JSON media player
 * config tagged BIGO_INTERSTITIAL_MEDIA. The init block hands the ad and the mediator data to
 * setupAdView. Ad data and content are read from the metadata extractor held in params, and onShow
 * posts a player-data-ready event after the base handling runs.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class BigoInterstitialAdapter2(
    adNetworkParams: AdNetworkParams
) : AdAdapter(adNetworkParams, createFeaturesController(adNetworkParams), false) {

    companion object {
        private fun createFeaturesController(adNetworkParams: AdNetworkParams) =
            FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.getEventBus(),
                    scope = adNetworkParams.getScope(),
                    sdk = AdSdk.BIGO_ADS,
                    adActivityClassesList = getActivityNames(),
                    format = AdFormat.INTERSTITIAL,
                    resolvedSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                    adUnitId = adNetworkParams.getMediatorExtraData().adUnitId,
                    mediaPlayer = createMediaPlayer(adNetworkParams)
                )
            )

        /**
         * These activity names feed adActivityClassesList, so the controller can recognise the
         * screens where Bigo shows its ads.
         */
        private fun getActivityNames(): List<String> =
            ClassLookup.ClassLoaderUtils.listOf(
                "sg.bigo.ads.api.AdActivity",
                "sg.bigo.ads.api.CompanionAdActivity"
            )

        /**
         * The player config reads JSON ad data through AdScopes.MediaExtractor and is owned by the
         * ad.
         */
        private fun createMediaPlayer(adNetworkParams: AdNetworkParams) = BigoAdConfig(
            config = PlayerParams(
                sdk = AdSdk.BIGO_ADS,
                format = AdFormat.INTERSTITIAL,
                adDataType = AdDataType.JSON,
                scope = adNetworkParams.getScope(),
                adObjectType = AdObjectType.BIGO_INTERSTITIAL_MEDIA,
                dataExtractor = AdScopes.MediaExtractor,
                playerHandler = PlayerHooks.Default,
                tag = AdObjectType.BIGO_INTERSTITIAL_MEDIA.name,
                owner = PlayerConfigOwner.AD
            )
        )

    }

    init {
        setupAdView(
            adNetworkParams.getAd(),
            adNetworkParams.getMediatorExtraData(),
            null
        )
    }

    override fun initAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView != null && mediatorExtraData != null) {
            // The safe cast gives null when params holds no metadata extractor, and then adUnit is
            // left unset.
            val adViewHolder = params.getAdView() as? MetaDataExtractor<out Any>
            if (adViewHolder != null) {
                adUnit = AdViewHolder(
                    adView,
                    featuresController?.featuresParams?.displayActivityClassNameList,
                    AdFormat.INTERSTITIAL,
                    mediatorExtraData,
                    adViewHolder,
                    eventBus = eventBus
                )
            }
        }
    }

    /**
     * The data argument is not read. Only a JSONObject cached by the extractor in params is
     * returned, and anything else, including null, gives null.
     */
    override fun extractJsonData(data: Any): JSONObject? {
        val cache = params.getAdView()?.getData()
        if (cache is JSONObject) {
            return cache
        }
        return null
    }

    override fun onViewReady(view: Any?) {
        processView(view)
    }

    /**
     * Always returns null, whatever view is passed.
     */
    override fun getView(view: Any?): Any? {
        return null
    }

    /**
     * Runs the base handling for the activity, then posts
     * [AdEvent.ON_AD_PLAYER_DATA_READY] with it.
     *
     * @param activity The [Activity] where the ad is shown.
     */
    override fun onShow(activity: Activity?) {
        super.onShow(activity)
        eventBus.post(
            AdEvent.ON_AD_PLAYER_DATA_READY,
            activity
        )
    }

    /**
     * Retrieves the data held by the current metadata extractor.
     *
     * @param adNetworkView The ad network view.
     * @param adContent The ad content.
     * @return An [Any] representing the ad content.
     */
    override fun getContent(adNetworkView: Any?, adContent: String?): Any? {
        // Both parameters are ignored, and the result is whatever the extractor in params
        // currently holds, or null if there is no extractor.
        return params.getAdView()?.getData()
    }
}
