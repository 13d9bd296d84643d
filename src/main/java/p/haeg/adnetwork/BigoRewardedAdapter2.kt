/*
 * Adapts a rewarded ad for the BIGO_ADS SDK to the shared AdAdapter pipeline. The companion builds
 * a FeaturesController whose parameters name the SDK's ad activity classes and carry a
 * BigoAdConfig for JSON media. The init block then calls initialize with the ad reference and the
 * mediator data. When an ad activity is created, an ON_AD_PLAYER_DATA_READY event is posted on the
 * event bus. Content lookups read from dataProvider.adMediaData rather than from the view that is
 * passed in.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class BigoRewardedAdapter2(
    adNetworkParams: AdNetworkParams
) : AdAdapter(
    adNetworkParams = adNetworkParams,
    featuresController = createFeaturesController(adNetworkParams),
    fetchCallbackContext = false
) {

    init {
        initialize(adNetworkParams.adReference, adNetworkParams.mediatorData, null)
    }

    override fun createAdViewHolder(adView: Any?, mediatorExtraData: MediatorData?) {
        // No holder is made when either input is null, and none is made when adMediaData is not a
        // MetaDataExtractor.
        if (adView == null || mediatorExtraData == null) return
        (dataProvider.adMediaData as? MetaDataExtractor<*>)?.let { dataExtractor ->
            adViewHolder = AdViewHolder(
                adView = adView,
                adDataWrapperClasses = featuresController?.featuresParams?.fromClassNames,
                adFormat = AdFormat.REWARDED,
                mediatorExtraData = mediatorExtraData,
                adDataExtractor = dataExtractor,
                adContentCallback = eventBus
            )
        }
    }

    override fun onAdActivityCreated(activity: Activity) {
        // The base handling runs first, and the activity itself is the event payload.
        super.onAdActivityCreated(activity)
        eventBus.post(
            AdEventType.ON_AD_PLAYER_DATA_READY,
            activity
        )
    }

    /**
     * The data argument is ignored; the result is null unless the extracted media data is a
     * JSONObject.
     */
    override fun getJsonData(data: Any): JSONObject? {
        val mediaData = dataProvider.adMediaData?.getData()
        return (mediaData as? JSONObject)
    }

    /**
     * Always returns null, because no media view is looked up for this format.
     */
    override fun findMediaView(view: Any?): Any? = null

    override fun getAdContent(view: Any?, adContent: String?): Any? = dataProvider.adMediaData?.getData()

    override fun checkData(view: Any?) = processView(view)

    companion object {
        private fun createFeaturesController(adNetworkParams: AdNetworkParams) = FeaturesController(
            FeaturesParams(
                context = adNetworkParams.context,
                eventBus = adNetworkParams.eventBus,
                toSdk = AdSdk.BIGO_ADS,
                fromClassNames = getAdActivityClasses(),
                toAdFormat = AdFormat.REWARDED,
                mappingData = AdMapping.getMappingData(adNetworkParams),
                mediatorAdParams = adNetworkParams.mediatorData.mediatorExtraData,
                adAddOnConfig = createAdConfig(adNetworkParams),
            )
        )

        // The player parameters fix the format to rewarded and the data type to JSON, keyed by the
        // BIGO_REWARDED_MEDIA asset type.
        private fun createAdConfig(adNetworkParams: AdNetworkParams) = BigoAdConfig(
            playerParams = PlayerParams(
                adSdk = AdSdk.BIGO_ADS,
                adFormat = AdFormat.REWARDED,
                adDataType = AdDataType.JSON,
                eventBus = adNetworkParams.eventBus,
                adAssetType = AdAssetType.BIGO_REWARDED_MEDIA,
                onReadyDispatcher = rk.n0_2.a,
                viewSettings = wk.m.a,
                adType = AdAssetType.BIGO_REWARDED_MEDIA.name,
                playerOwners = PlayerConfigOwner.AD
            )
        )

        private fun getAdActivityClasses(): List<String> {
            val addonAdClasses = arrayOf(
                "sg.bigo.ads.api.AdActivity",
                "sg.bigo.ads.api.CompanionAdActivity"
            )
            return cn.c.v(addonAdClasses)
        }
    }
}
