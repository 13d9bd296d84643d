/*
 * Works out which object represents an AdMob interstitial, based on the mediator that served it.
 * For MAX, AdMost and Gravite, it pulls an InterstitialAd out of the session's ad. For LevelPlay,
 * it either tags bidding data on the session or searches the mediation SDK's internal maps through
 * reflection. sharedExtras caches the last map found, so lookups by ad unit id can return early,
 * and its weakly held entries are unwrapped through LevelPlayAdHelper.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.IronSource
import p.haeg.adapter.AppUtils

class MediatedAdMobInterstitialAdapter(private val adNetworkParams: MediationAdSession) : AdLoaderBase() {
    override fun getParams(): MediationAdSession = adNetworkParams

    fun findAdObject(ad: Any?): Any? {
        // When a map from an earlier search is cached and holds a live entry for this ad unit id,
        // the reflective search is skipped.
        sharedExtras?.let {
            getCachedAdObject()?.let { obj -> return obj }
        }
        val adapter = ad?.let {
            // The search goes from the adapter named "AdMob" to its interstitial adapter and then
            // to that adapter's ad map, and stops at the first missing link.
            ObjectFactory.findByName(
                it, "AdMob", getInterstitialConfig()?.mediationObjectDetails?.md ?: 8, intoMaps = true
            )
        }
        val adUnitAdapters =
            adapter?.let { FieldReader.read(it, "mAdUnitAdapters", out = Map::class.java) }
        val interstitialAdapter = adUnitAdapters?.get(IronSource.AD_UNIT.INTERSTITIAL)
        val ads = interstitialAdapter?.let {
            FieldReader.read(it, "mAdUnitIdToAd", 2, Map::class.java)
        }
        if (ads != null) {
            // An empty map counts as absent, so the search falls through to the listener map.
            val adData = ads.takeIf { ads.isNotEmpty() }
            if (adData != null) {
                extractAdObject(adData)?.let { return it }
            }
        }
        // Reached when the ad map is missing or empty; it tries the adapter's listener map
        // instead.
        return interstitialAdapter?.let { extractAdObjectFromAdapter(it) }
    }

    fun extractAdObject(data: Map<*, *>): Any? {
        // Caches the whole map for later calls. The result falls back to the session's ad when it
        // holds no live entry for this ad unit id, so it is null only if that ad is also null.
        sharedExtras = data as Map<String, Any>
        return getCachedAdObject() ?: adNetworkParams.ad
    }

    fun extractAdObjectFromAdapter(adapter: Any): Any? {
        return FieldReader.read(adapter, "mAdUnitIdToListener", 2, Map::class.java)?.let {
            extractAdObject(it)
        }
    }

    override fun createParams(): Nothing? {
        return null
    }

    /**
     * When server data is found, it is stored as the payload and the destroyed flag is set; a null
     * result clears both.
     */
    private fun setBiddingData(biddingData: Any?) {
        runSafely {
            if (biddingData != null) {
                adNetworkParams.destroyed = true
                adNetworkParams.payload = biddingData
            } else {
                adNetworkParams.destroyed = false
                adNetworkParams.payload = null
            }
        }
    }

    /**
     * Always false when the IronSource AdData class is missing or the candidate is not an AdData.
     * The tag is the auctionId from the metadata, or empty when there is no metadata.
     */
    private fun isCorrectAdData(identificationData: Any?): Boolean {
        var result = false
        if (AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            (identificationData as? AdData)?.let { iData ->
                val tag =
                    (adNetworkParams.mediatorExtraData.metaData)?.optString("auctionId") ?: ""
                val zoneId = iData.configuration?.get("zoneId") as? String
                val serverData = iData.serverData
                val match = zoneId == adNetworkParams.mediatorExtraData.adUnitId
                        || zoneId == adNetworkParams.mediatorExtraData.adId
                // An empty tag never matches. For example, with auctionId "a1" and serverData
                // "x-a1-y", the candidate matches even if its zoneId differs from both ids.
                val tagMatch = tag.isNotEmpty() && serverData != null &&
                        serverData.contains(tag)
                result = (match || tagMatch)
            }
        }
        return result
    }


    private fun checkAdReady() {
        val levelPlayAdHelper = LevelPlayAdHelper
        if (levelPlayAdHelper.isBiddingInstance(adNetworkParams.ad)) {
            // Skipped when the loader is null, because null == false is false, and also when the
            // loader already has a raw tag.
            if (adNetworkParams.loader?.hasRawTag() == false) {
                setBiddingData(
                    levelPlayAdHelper.findServerData(
                        adNetworkParams.ad,
                        ::isCorrectAdData
                    )
                )
            }
        }
    }

    fun getCachedAdObject(): Any? {
        return LevelPlayAdHelper.getWeakRefTarget(
            sharedExtras?.get(adNetworkParams.mediatorExtraData.adUnitId)
        )
    }

    private fun getLevelPlayAdObject(): Any? {
        // With a loader, the session's ad is returned as is, after possibly tagging bidding data;
        // without one, the adapter object is resolved and searched through reflection.
        return if (adNetworkParams.hasLoader()) {
            checkAdReady()
            adNetworkParams.ad
        } else {
            val oldAd = LevelPlayAdHelper.resolveAdapterObject()
            findAdObject(oldAd)
        }
    }

    private fun getInterstitialObject(): Any? {
        // The InterstitialAd class literal is only touched once the AdMob SDK is known to be
        // present; when it is absent, the raw ad is returned.
        if (AppUtils.isClassAvailable(
                "com.google.android.gms.ads.interstitial.InterstitialAd"
            )
        ) {
            return ObjectFactory.create(
                AdObjectType.ADMOB_INTERSTITIAL_OBJECT, InterstitialAd::class.java, adNetworkParams.ad,
                getInterstitialConfig()?.interstitialObjectDetails?.md ?: 0
            )
        }
        return adNetworkParams.ad
    }

    override fun createAdObject(): Any? {
        // Selects on mediatorSdk; any mediator not listed gets the session's ad unchanged.
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {

            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                getInterstitialObject()
            }

            AdSdk.LEVELPLAY -> {
                getLevelPlayAdObject()
            }

            else -> {
                adNetworkParams.ad
            }
        }
    }

    private fun getInterstitialConfig(): WidgetSource? {
        val config =
            AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.INTERSTITIAL)
        // Any config that is not a WidgetSource, null included, is treated as no config, and
        // callers then fall back to their default depths.
        return if (config is WidgetSource) config else null
    }

    override fun createAdapter(): AdNetworkListener? {
        return InterstitialAdapterFactory().createAdapter(adNetworkParams)
    }

}
