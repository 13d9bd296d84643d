package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

import org.json.JSONObject

class InMobiBannerAdapter(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter2(adNetworkParams, factory.create(adNetworkParams), true) {


    /**
     * bannerAd is lateinit, so it is assigned here before initAd runs. The cast is unchecked: the
     * registry must hold an AdMobBannerInfo for InMobi banners, or construction throws.
     */
    init {
        loadBannerAd()
        initAd(adNetworkParams.getAdObject(), adNetworkParams.getMediatorData(), null)
    }

    override fun setupAd(adView: Any?, mediatorExtraData: MediatorData?) {
        // Without mediator data, eventCallbacks keeps its previous value.
        if (mediatorExtraData == null) return
        JsonUtils.runSafely {
            this.eventCallbacks = EventCallbacksHolder(
                adView,
                mediatorExtraData,
                getAdNetworkInfo().getAdViewHolder() as? AdDataHolder
            )
        }
    }

    override fun extractJson(data: Any): JSONObject? {
        // This registers the native format class with callbackHandler before returning. It returns
        // null when there are no event callbacks or the data is not a JSONObject.
        eventCallbacks?.getNativeFormatClass()?.let { dn -> callbackHandler?.setCallback(dn) }
        return eventCallbacks?.let { eventCallbackInfo ->
            eventCallbackInfo.getDataExtractor()?.data as? JSONObject
        }
    }


    override fun getAdData(view: Any?, adContent: String?): Any? {
        return getAdNetworkInfo().getAdViewHolder()?.data
    }

    override fun getNullView(view: Any?): Nothing? {
        return null
    }

    lateinit var bannerAd: AdMobBannerInfo

    override fun onAdLoaded(adNetworkView: Any?) {
        // This is set before super.onAdLoaded so the base sees it. It is only ever set to true
        // here, never reset.
        if (getAdNetworkInfo().hasJsonData() || eventCallbacks?.getAdDataType() == AdDataType.JSON) isJsonData = true
        super.onAdLoaded(adNetworkView)
    }

    fun loadBannerAd() {
        bannerAd =
            AdNetworkRegistry.getInstance()
                .getConfig(AdSdk.INMOBI, AdFormat.BANNER) as AdMobBannerInfo
    }

    companion object {
        /**
         * The factory lives in the companion because the superclass constructor call uses it
         * before any instance exists.
         */
        val factory = Factory()
    }

    class Factory {
        fun create(adNetworkParams: AdNetworkParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.getEventBus(),
                    adNetworkParams.getScope(),
                    AdSdk.INMOBI,
                    emptyList(),
                    AdFormat.BANNER,
                    AdSdkResolver.resolveSdk(adNetworkParams),
                    adNetworkParams.getMediatorData().getAdUnitId(),
                    ObserverHandler()
                )
            )
        }
    }
}
