/*
 * Banner adapter for Amazon ads served through AppLovin MAX that finds the creative id of the
 * loaded bid. onAdLoaded stores the bid id, then pollCrid looks for the matching ApsAd inside the
 * mediation listener found in amazonObject. When it is not there yet, pollCrid starts a
 * DynamicPoller to retry. The poller's callback writes any later result into cachedCrid, which
 * getCreativeId prefers, and destroy stops the poller.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.amazon.aps.ads.ApsAd
import com.amazon.aps.ads.ApsAdView
import com.amazon.device.ads.DTBAdResponse
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import kotlinx.coroutines.CoroutineScope

internal class AmazonBannerAdapter4(
    private val mediatorExtraData: MediatorExtraData?,
    private val amazonObject: Any?,
    eventBus: EventBus?,
    private val adNetworkCoroutineScope: CoroutineScope,
    private val bannerConfig: BannerConfig
) : BannerAdapterBase(eventBus = eventBus, adView = null) {

    /**
     * Empty until a creative id is found; getCreativeId treats blank as not cached.
     */
    private var cachedCrid: String = ""
    private var bidId: String? = null
    private var poller: DynamicPoller<String>? = null

    override fun getAdContainer(): ViewGroup? {
        return mediatorExtraData?.getAdView() as? ViewGroup
    }

    override fun getAdUnitId(): String {
        return mediatorExtraData?.getMediationAdUnitId() ?: ""
    }

    override fun getLoadedBidId(): String? {
        return bidId
    }

    override fun onAdLoaded(data: Any?) {
        if (!AppUtils.classExists("com.amazon.aps.ads.ApsAdView")) {
            return
        }
        // The bid id is what getCrid matches against each ApsAd.
        bidId = (data as? ApsAdView)?.bidId

        // Cache the creative id that belongs to the loaded bid
        cachedCrid = pollCrid()
    }

    override fun getMediatorPlacementId(): String? {
        return mediatorExtraData?.getPlacementId()
    }

    override fun getBannerFormatData(): AdFormatData {
        return mediatorExtraData?.getAdFormatData(AdFormat.BANNER) ?: AdFormatData(AdFormat.BANNER)
    }

    override fun getMediationSdk(): AdSdk {
        return mediatorExtraData?.getMediatorSdk() ?: AdSdk.NONE
    }

    private fun pollCrid(): String {
        val crid = getCrid()
        if (crid != null) {
            return crid
        }

        // Not found yet: keep polling for it in the background
        var retrievedCrid: String? = null
        val details: RefDynamicPollerConfigAdNetworksDetails = bannerConfig.dynamicPollerConfig
        // Delays, timeout, iteration count and backoff come from the remote banner config; each
        // attempt calls getCrid, and the callback caches any non-null result.
        poller = DynamicPoller.create(
            DynamicPollerParams(
                details.initialDelayMS,
                details.timeoutMS,
                details.maxIteration,
                details.delayMultiplier,
                adNetworkCoroutineScope,
                tag = "am_mx_dbrg_c_p_k",
                className = AmazonBannerAdapter4::class.simpleName
            ), { getCrid() }, { retrievedCrid = it; it?.let { found -> cachedCrid = found } }).also { poller ->
            poller?.startPolling()
        }
        // Holds only what the callback set before startPolling returned; otherwise empty, with
        // later results reaching cachedCrid through the callback.
        return retrievedCrid.orEmpty()
    }

    /**
     * Finds the MAX banner listener inside amazonObject up to the configured depth, collects every
     * ApsAd under it and keeps the crid of the one whose bidId equals the loaded bid, the last
     * match winning. When the needed classes are missing it returns an empty string rather than
     * null, so pollCrid does not start polling.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getCrid(): String? {
        var newCrid = ""
        if (AppUtils.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener")
            && AppUtils.classExists("com.amazon.aps.ads.ApsAd")
        ) {
            val listener = ObjectFactory.findObject(
                AdObjectType.AMAZON_MAX_BANNER_MRAID_VIEW_ADAPTER_LISTENER,
                MaxAdViewAdapterListener::class.java,
                amazonObject,
                bannerConfig.genericConfig.md
            )

            if (listener != null) {
                val apsAds = ObjectFactory.findAll(ApsAd::class.java, listener, bannerConfig.adpcConfig.md.toInt())
                if (apsAds != null) {
                    for (apsAd in apsAds as Iterable<ApsAd>) {
                        try {
                            if (apsAd.bidId != bidId) {
                                continue
                            }
                            val crid: String = apsAd.crid
                            newCrid = crid
                        } catch (e: Throwable) {
                            Logger.logException(e)
                        }
                    }
                }
            }
            // Blank means no matching ad yet, reported as null so pollCrid treats it as not found.
            if (newCrid.isBlank()) {
                return null
            }
        }
        return newCrid
    }

    override fun resetState() {
    }

    override fun useRealPlacementView(): Nothing? {
        return null
    }

    override fun useFallbackCreationContext(): Nothing? {
        return null
    }

    override fun useFallbackAdView(): Nothing? {
        return null
    }

    override fun destroy() {
        super.destroy()
        mediatorExtraData?.clear()
        poller?.stopPolling()
        poller = null
    }

    override fun getCreativeId(objectToSearch: Any?): String {
        var crid = ""
        // A cached crid wins; otherwise the crid of a DTBAdResponse in amazonObject is used, then
        // a fresh getCrid lookup, then empty.
        if (cachedCrid.isBlank()) {
            if (!AppUtils.classExists("com.amazon.device.ads.DTBAdResponse")) {
                return crid
            }

            val adResponse = amazonObject as? DTBAdResponse
            crid = adResponse?.crid ?: getCrid().orEmpty()
        } else {
            crid = cachedCrid
        }
        return crid
    }

    override fun isCridMissing(params: AdParams?): Boolean {
        // True when params is null or its crid is null or blank.
        val crid = params?.extractCRID()
        return crid.isNullOrBlank()
    }


    override fun getAdNetworkSdk(): AdSdk {
        return AdSdk.AMAZON
    }

    override fun getCreativeType(): CreativeType {
        return CreativeType.HTML
    }

}
