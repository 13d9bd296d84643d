package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class VungleBannerNetwork(adNetworkParams: MediationAdSession) :
    AdAdapter(adNetworkParams, createBannerAdapter(adNetworkParams), true) {

    companion object {
        private fun createBannerAdapter(adNetworkParams: MediationAdSession): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.VUNGLE,
                    displayActivityClassNameList = emptyList(),
                    presentationAdFormat = AdFormat.BANNER,
                    mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = ObserverHandler(),
                )
            )
        }
    }

    init {
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdUnit(data: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both mediator extra data and NativeAdData are required. Otherwise adUnit keeps
        // its previous value.
        mediatorExtraData ?: return
        val nativeAdData = params.metaDataExtractor as? NativeAdData
            ?: return

        runSafely {
            val callback = params.mediatorExtraData

            adUnit = AdWrapper(
                data,
                null,
                callback,
                AdFormat.BANNER,
                nativeAdData,
                params.eventBus
            )
        }
    }

    /**
     * Returns null until createAdUnit has set adUnit. As a side effect, it registers the
     * callback type with callbackHandler.
     */
    override fun extractAdJson(data: Any): JSONObject? {
        return (adUnit as? AdWrapper)?.let { adData ->
            adData.getAdListener()?.let {
                callbackHandler?.setCallback(it)
            }
            (adData.adDelegate?.getData() as? JSONObject)
        }
    }

    /**
     * Always returns null.
     */
    override fun extractViewData(view: Any?): Void? = null

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }

    /**
     * Both view and adContent are ignored; the data always comes from the params' ad media data.
     */
    override fun getAdContent(view: Any?, adContent: String?): Any? =
        params.metaDataExtractor?.getData()

    /** Told the ad's template when its JSON is read: the ad's web-ad controller, which reports it. */
    var callbackHandler: AdCallbackHandler? = webAdController
}
