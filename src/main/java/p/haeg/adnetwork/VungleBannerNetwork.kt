package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class VungleBannerNetwork(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter2(adNetworkParams, createBannerAdapter(adNetworkParams), true) {

    companion object {
        private fun createBannerAdapter(adNetworkParams: AdNetworkParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    eventBus = adNetworkParams.getEventBus(),
                    scope = adNetworkParams.getScope(),
                    adSdkVersion = AdSdk.VUNGLE,
                    displayActivityClassNameList = emptyList(),
                    adFormat = AdFormat.BANNER,
                    adSdk = AdSdkResolver.resolve(adNetworkParams),
                    adUnitId = adNetworkParams.getAdInfo().getAdUnitKey(),
                    adRequestWrapper = NimbusAdRequest(),
                )
            )
        }
    }

    init {
        initialize(adNetworkParams.getAd(), adNetworkParams.getAdInfo(), null)
    }

    override fun prepareBanner(data: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both mediator extra data and NativeAdData are required. Otherwise mediatorAdData keeps
        // its previous value.
        mediatorExtraData ?: return
        val nativeAdData = getAdNetworkParams().getAdMediaData() as? NativeAdData
            ?: return

        JsonUtils.runSafely {
            val callback = getAdNetworkParams().getAdInfo()

            mediatorAdData = AdWrapper(
                data,
                null,
                callback,
                AdFormat.BANNER,
                nativeAdData,
                getAdNetworkParams().getEventBus()
            )
        }
    }

    /**
     * Returns null until prepareBanner has set mediatorAdData. As a side effect, it registers the
     * callback type with callbackHandler.
     */
    override fun extractBidData(data: Any): JSONObject? {
        return mediatorAdData?.let { adData ->
            adData.getCallbackType()?.let {
                callbackHandler?.setCallback(it)
            }
            (adData.getAdMedia()?.getData() as? JSONObject)
        }
    }

    /**
     * Always returns null.
     */
    override fun createAdView(view: Any?): Void? = null

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }

    /**
     * Both view and adContent are ignored; the data always comes from the params' ad media data.
     */
    override fun getBannerData(view: Any?, adContent: String?): Any? =
        getAdNetworkParams().getAdMediaData()?.getData()
}
