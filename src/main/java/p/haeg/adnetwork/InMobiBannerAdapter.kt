/*
 * Tracks an InMobi banner served through a mediator. The companion Factory builds the
 * FeaturesController for the AdAdapter super call, and init then loads the banner config and calls
 * setupAd. createAdUnit wraps the ad in an EventCallbacksHolder, and extractAdJson reads JSON back
 * from that holder's data extractor. onAdLoaded marks the ad as JSON data when the tracker or the
 * holder says so, then hands on to the base class.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

import org.json.JSONObject

class InMobiBannerAdapter(adNetworkParams: AdNetworkParams) :
    AdAdapter(adNetworkParams, factory.create(adNetworkParams), true) {


    init {
        // bannerAd is lateinit, and reading it before this call would throw.
        loadBannerAd()
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without mediator data no holder is built, so eventCallbacks and the JSON read from it
        // come back null.
        if (mediatorExtraData == null) return
        runSafely {
            adUnit = EventCallbacksHolder(
                adView,
                mediatorExtraData,
                adTracker.adViewHolder
            )
        }
    }

    override fun extractAdJson(data: Any): JSONObject? {
        // When the holder has a native format class, it is passed to callbackHandler before the
        // JSON is read.
        eventCallbacks?.getNativeFormatClass()?.let { dn -> callbackHandler?.setCallback(dn) }
        return eventCallbacks?.let { eventCallbackInfo ->
            eventCallbackInfo.getDataExtractor()?.data as? JSONObject
        }
    }


    override fun getAdContent(view: Any?, adContent: String?): Any? {
        // Both arguments are ignored; the content is whatever the tracker's view holder holds.
        return adTracker.adViewHolder?.data
    }

    override fun extractViewData(view: Any?): Void? {
        return null
    }

    lateinit var bannerAd: AdMobBannerInfo

    /** The ad unit createAdUnit builds (adUnit, as this adapter's ad unit type). */
    private val eventCallbacks: EventCallbacksHolder?
        get() = adUnit as? EventCallbacksHolder

    /** Told the ad's template when its JSON is read: the ad's web-ad controller, which reports it. */
    var callbackHandler: AdCallbackHandler? = webAdController

    override fun onAdLoaded(adNetworkView: Any?) {
        // The flag is only ever set to true here, and it is set before super.onAdLoaded runs.
        if (adTracker.hasJsonData() || eventCallbacks?.getAdDataType() == AdDataType.JSON) isJsonData = true
        super.onAdLoaded(adNetworkView)
    }

    fun loadBannerAd() {
        // This is a hard cast, so a missing or differently typed config throws here, inside the
        // constructor.
        bannerAd =
            AdSdkRegistry.getInstance()
                .getConfig(AdSdk.INMOBI, AdFormat.BANNER) as AdMobBannerInfo
    }

    companion object {
        /**
         * It sits in the companion because the superclass constructor call needs it before any
         * instance exists.
         */
        val factory = Factory()
    }

    class Factory {
        /**
         * The config names an InMobi banner with no display activity names and resolves the
         * mediating SDK from the params.
         */
        fun create(adNetworkParams: AdNetworkParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.INMOBI,
                    emptyList(),
                    AdFormat.BANNER,
                    AdSdkResolver.resolveSdk(adNetworkParams),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    ObserverHandler()
                )
            )
        }
    }
}
