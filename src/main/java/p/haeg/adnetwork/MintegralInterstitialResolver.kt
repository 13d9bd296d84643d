/*
 * Turns the mediator's ad object into a Mintegral object, choosing how by the mediator SDK in the
 * session's extra data. createAdObject is the dispatch point, and each named resolver first checks
 * that the class it needs is loadable, returning null if it is not. The LevelPlay path tries a
 * CampaignEx first, then searches the ironSource adapter's placement maps for a handler.
 * handlerFromMap stores the handler it finds in AdLoaderBase.sharedExtras under the ad unit id,
 * and resolveIronSourceHandler returns that stored value before searching again. Mediators that
 * are not listed get the session ad unchanged.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.ads.mediation.mintegral.mediation.MintegralInterstitialAd
import com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative
import com.mbridge.msdk.foundation.entity.CampaignEx
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler
import p.haeg.adapter.AppUtils
import p.haeg.adapter.MintegralInterstitialAdapter

/**
 * Class responsible for resolving Mintegral interstitial ad objects for different SDKs.
 */
class MintegralInterstitialResolver(private val adNetworkParams: MediationAdSession) :
    AdLoaderBase() {

    /**
     * Resolve Mintegral ad object based on MediationAdSession.
     *
     * @return Resolved Mintegral ad object or null if not found.
     */
    override fun getParams(): MediationAdSession = adNetworkParams

    /**
     * For example, AdSdk.MAX, ADMOST and GRAVITE all go to the MBInterstitialVideoHandler path.
     * AdSdk.MESON goes to the bid handler path instead.
     */
    override fun createAdObject(): Any? = when (adNetworkParams.mediatorExtraData.getMediatorSdk()) {
        AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> resolveMintegralInterstitialVideoObject()
        AdSdk.ADMOB, AdSdk.GAM -> resolveMintegralAdmob()
        AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> resolveLevelPlayObject()
        AdSdk.MESON -> resolveMintegralBidInterstitialObject()
        else -> adNetworkParams.ad
    }

    /**
     * No extra data bundle is produced for Mintegral interstitials.
     */
    override fun createParams(): AdDataBundle? = null

    override fun createAdapter(): AdNetworkListener = MintegralInterstitialAdapter(adNetworkParams)

    /**
     * Resolve Mintegral ad handler when the mediator is ironsource or levelplay.
     */
    fun resolveLevelPlayObject(): Any? {
        // The campaign takes precedence. The handler search runs only when resolveCampaign yields
        // null, either because CampaignEx is not loadable or because ObjectFactory.create found
        // nothing.
        val campaign = resolveCampaign()
        return campaign ?: resolveIronSourceHandler(LevelPlayAdHelper.resolveAdapterObject())
    }

    /**
     * Resolve Mintegral handler from the ironSource adapter, preferring the cached handler.
     */
    fun resolveIronSourceHandler(ad: Any?): Any? {
        // The cache holds at most one entry, because handlerFromMap replaces the whole map on each
        // write. A lookup therefore succeeds only for the ad unit that was resolved most recently.
        val cachedObjects = AdLoaderBase.sharedExtras
        if (cachedObjects != null) {
            val cached = adNetworkParams.mediatorExtraData.getAdUnitId()?.let { cachedObjects[it] }
            if (cached != null) {
                return cached
            }
        }
        // Both the Mintegral bid handler class and the ironSource adapter class must be loadable.
        // Otherwise the passed-in object is returned unchanged.
        if (AppUtils.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler")
            && AppUtils.isClassAvailable("com.ironsource.mediationsdk.AbstractAdapter")
        ) {
            if (ad != null) {
                // Looks for a "Mintegral" object inside the LevelPlay adapter object, with map
                // contents included in the search.
                val result = ObjectFactory.findByName(ad, "Mintegral", 4, intoMaps = true)
                if (result != null) {
                    val handlers = FieldReader.read(
                        result, "mInterstitialPlacementIdToHandler", 4, Map::class.java
                    )
                    if (handlers != null) {
                        // An empty handler map skips handlerFromMap and goes straight to the
                        // rewarded listener map. A non-empty map gives its first value, or the
                        // session ad when the ad unit id is missing.
                        val handler = (if (handlers.isNotEmpty()) handlerFromMap(handlers) else null)
                            ?: resolveRewardedListener(result)
                        if (handler != null) {
                            return handler
                        }
                    }
                    // Reached when the handler map field could not be read or both lookups came
                    // back null. The rewarded listener map is then tried on its own.
                    return resolveRewardedListener(result)
                }
            }
            // A null ad, or no "Mintegral" object found, gives null rather than the raw ad.
            return null
        }
        return ad
    }

    /**
     * Resolve Mintegral interstitial object when the mediator is ironsource or levelplay.
     */
    fun resolveRewardedListener(reflectionResult: Any): Any? {
        // Reads a different field from the handler lookup: the rewarded-video
        // placement-to-listener map, with 0 in place of the 4 used above.
        val listener = FieldReader.read(
            reflectionResult, "mRewardedVideoPlacementIdToSmashListener", 0, Map::class.java
        )
        // Gives null when the field could not be read. Otherwise it gives handlerFromMap's result,
        // which on an empty map is the session ad.
        return listener?.let {
            handlerFromMap(it)
        }
    }

    /**
     * Resolve Mintegral bid interstitial object.
     */
    fun resolveMintegralBidInterstitialObject(): Any? {
        // Without the bid handler class on the classpath, MESON sessions resolve to null.
        if (AppUtils.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler")) {
            return ObjectFactory.create(MBBidInterstitialVideoHandler::class.java, adNetworkParams.ad, 3)
        }
        return null
    }

    /**
     * Resolve Mintegral campaign object when the mediator is ironsource or levelplay.
     */
    fun resolveCampaign(): CampaignEx? {
        return when (AppUtils.isClassAvailable("com.mbridge.msdk.foundation.entity.CampaignEx")) {
            true -> {
                val adObject = adNetworkParams.ad
                // md comes from the LObj config and may be null.
                val md = getMintegralAdapterConfig().getLObjConfig()?.md
                // When md is null the literal 14 is passed instead. For example, a config whose
                // LObj entry is absent still calls ObjectFactory.create with 14.
                ObjectFactory.create(
                    AdObjectType.MINTEGRAL_INTERSTITIAL_LEVELPLAY_OBJECT,
                    CampaignEx::class.java,
                    adObject,
                    md ?: 14,
                )
            }
            else -> null
        }
    }

    /**
     * Resolve Mintegral ad handler when the mediator is admob or gam.
     */
    fun resolveMintegralAdmob(): Any? {
        // The custom Mintegral adapter class is tried first. The Google mediation class is used
        // only when the custom class is absent, and each passes its own number (6 or 9) with the
        // same AdObjectType.
        return if (AppUtils.isClassAvailable("com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative")) {
            ObjectFactory.create(
                AdObjectType.MINTEGRAL_ADMOB_INTERSTITIAL_OBJECT,
                MBridgeCustomAdapterInterstitialVideoNative::class.java,
                adNetworkParams.ad,
                6
            )
        } else if (AppUtils.isClassAvailable("com.google.ads.mediation.mintegral.mediation.MintegralInterstitialAd")) {
            ObjectFactory.create(
                AdObjectType.MINTEGRAL_ADMOB_INTERSTITIAL_OBJECT,
                MintegralInterstitialAd::class.java,
                adNetworkParams.ad,
                9
            )
        } else {
            null
        }
    }

    /**
     * Resolve Mintegral ad object when the mediator is max, admost or gravite.
     */
    fun resolveMintegralInterstitialVideoObject(): Any? {
        // The md argument always comes from the MAX ad view config, even for ADMOST and GRAVITE
        // sessions.
        return if (AppUtils.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler")) {
            ObjectFactory.create(
                AdObjectType.MINTEGRAL_INTERSTITIAL_VIDEO_HANDLER,
                MBInterstitialVideoHandler::class.java,
                adNetworkParams.ad,
                getMintegralAdapterConfig().getMaxAdViewConfig().md,
            )
        } else {
            null
        }
    }

    fun getMintegralAdapterConfig(): InterstitialAdConfig {
        // The hard cast requires the registry to hold an InterstitialAdConfig for Mintegral
        // interstitials. A null or differently typed config throws.
        return AdSdkRegistry.getInstance().getConfig(AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL) as InterstitialAdConfig
    }

    /**
     * Takes the first handler of the map and caches it under the mediator's key.
     */
    fun handlerFromMap(dataMap: Map<*, *>): Any? {
        // Takes the first value in the map's iteration order. Which placement wins therefore
        // depends on the map implementation the adapter uses.
        var resolveHandler = dataMap.values.firstOrNull()
        if (resolveHandler != null) {
            // For example, the map {"p1" -> h} with ad unit id "u" sets sharedExtras to {"u" -> h}
            // and returns h.
            val cacheKey = adNetworkParams.mediatorExtraData.getAdUnitId()
            if (cacheKey != null) {
                AdLoaderBase.sharedExtras = mapOf(cacheKey to resolveHandler)
            } else {
                // Without an ad unit id the handler cannot be cached, so it is dropped and the
                // session ad is returned instead.
                resolveHandler = null
            }
            if (resolveHandler != null) {
                return resolveHandler
            }
        }
        return adNetworkParams.ad
    }
}
