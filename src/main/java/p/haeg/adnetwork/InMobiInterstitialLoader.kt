/*
 * Builds or finds the object that stands for an InMobi interstitial, with a different path for
 * each mediating SDK. The MAX, Meson, AdMost and Gravite paths return the ad itself if it is
 * already an InMobiInterstitial, or else wrap it. The AdMob and GAM paths wrap the ad first in a
 * listener and then wrap that listener. The LevelPlay path reads ironSource's adapter objects
 * through field lookups to find InMobi's listener, and processAdData stores any bidding payload on
 * the shared session. Any other mediator gets the session's ad back unchanged.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.IronSource
import p.haeg.adapter.AppUtils

class InMobiInterstitialLoader(private val params: MediationAdSession) : AdLoaderBase() {
    override fun getParams() = params

    /**
     * Acts only on a bidding instance. It looks for server data whose AdData placementId matches
     * the session's ad unit id, and a non-blank match is stored as the payload and marks the
     * session destroyed. The argument is returned in every case, so callers get the object back
     * whether or not a payload was found.
     */
    fun processAdData(networkAdobject: Any?): Any? {
        val helper = LevelPlayAdHelper
        if (helper.isBiddingInstance(networkAdobject)) {
            val serverData = helper.findServerData(networkAdobject) { isCorrectAdData(it) }
            if (!serverData.isNullOrBlank()) {
                params.destroyed = true
                params.payload = serverData
            }
        }
        return networkAdobject
    }

    /**
     * Returns false when the ironSource AdData class is missing, when the value is not an AdData,
     * or when its configuration has no placementId. Otherwise it compares that value by equals
     * with the ad unit id.
     */
    private fun isCorrectAdData(identificationData: Any?): Boolean {
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            return false
        }
        if (identificationData !is AdData) return false
        val configuration = identificationData.configuration
        return configuration["placementId"]?.let {
            it == params.mediatorExtraData.adUnitId
        } ?: false
    }

    override fun createParams(): AdDataBundle? = null

    override fun createAdObject(): Any? {
        return when (params.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> resolveInMobiObject()
            AdSdk.MESON, AdSdk.ADMOST, AdSdk.GRAVITE -> createInMobiInterstitial()
            AdSdk.ADMOB, AdSdk.GAM -> createInMobiMiddleListener()
            AdSdk.LEVELPLAY -> resolveLevelPlayObject()
            else -> params.ad
        }
    }

    /**
     * as? gives null when no InMobi interstitial config is registered or when the registered one
     * is of another type.
     */
    private fun getInMobiMiddleware(): InterstitialNetworkParams? {
        return AdSdkRegistry.getInstance()
            .getConfig(AdSdk.INMOBI, AdFormat.INTERSTITIAL) as? InterstitialNetworkParams
    }

    /**
     * Any step that comes up empty ends the block with null, except the last fallback.
     */
    private fun resolveLevelPlayObject(): Any? {
        return runSafely {
            val helper = LevelPlayAdHelper
            val destroyedInstance = helper.resolveAdapterObject()
                ?: return@runSafely null
            // ironSource's network adapters (its repository's member 0), by provider name.
            val inMobiEntry = AdFetcher.findMapWithKey(destroyedInstance, "InMobi", 0)?.entries?.firstOrNull { "InMobi" in it.key.toString() }
            // The rewarded video adapter is taken ahead of the interstitial one when the map holds
            // both.
            val adUnitAdapter = inMobiEntry?.value?.read<Map<*, *>>("mAdUnitAdapters")?.let {
                it[IronSource.AD_UNIT.REWARDED_VIDEO] ?: it[IronSource.AD_UNIT.INTERSTITIAL]
            } ?: return@runSafely null
            // Searches the first value of placementToInterstitialAd up to two levels deep.
            // processAdData returns its argument, so any listener that resolves here ends the
            // search.
            val biddingTooLate =
                adUnitAdapter.read<Map<*, *>>("placementToInterstitialAd", 2)?.takeIf { it.isNotEmpty() }?.let {
                    val listener = helper.getWeakRefTarget(it.values.firstOrNull())
                    listener?.let { target -> processAdData(target) }
                }
            if (biddingTooLate != null) return@runSafely biddingTooLate
            // The second try reads interstitialPlacementToListenerMap without descending into
            // nested fields.
            val biddingJustInTime =
                adUnitAdapter.read<Map<*, *>>("interstitialPlacementToListenerMap", 0)?.takeIf { it.isNotEmpty() }
                    ?.let {
                        val listener = helper.getWeakRefTarget(it.values.firstOrNull())
                        listener?.let { target -> processAdData(target) }
                    }
            // When neither map yields a listener, the helper's adapter object is resolved again
            // and returned in its place.
            biddingJustInTime ?: helper.resolveAdapterObject()
        }
    }

    private fun resolveInMobiObject(): Any? {
        // Ad sets are parsed from the session before the interstitial class is checked, so this
        // happens even when the method returns null.
        AdSetParser.parseAdSets(params)
        val isAdSetLoaded = AppUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")
        if (isAdSetLoaded) {
            if (params.ad is InMobiInterstitial) {
                return params.ad
            }
            // The md value comes from the network details of the InMobi config, and is 0 when the
            // config or its details are missing.
            return ObjectFactory.create(
                AdObjectType.INMOBI_INTERSTITIAL_OBJECT,
                InMobiInterstitial::class.java,
                params.ad,
                getInMobiMiddleware()?.adNetworksDetails?.getMd() ?: 0
            )
        }
        return null
    }

    /**
     * Matches resolveInMobiObject except that it skips ad set parsing.
     */
    private fun createInMobiInterstitial(): Any? {
        val isAdSetLoaded = AppUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")
        if (isAdSetLoaded) {
            if (params.ad is InMobiInterstitial) {
                return params.ad
            }
            return ObjectFactory.create(
                AdObjectType.INMOBI_INTERSTITIAL_OBJECT,
                InMobiInterstitial::class.java,
                params.ad,
                getInMobiMiddleware()?.adNetworksDetails?.getMd() ?: 0
            )
        }
        return null
    }

    /**
     * Needs both InMobi classes and a registered config, and returns null otherwise. The inner
     * listener uses the md from the AdMob details, while the outer interstitial object uses the md
     * from the network details. Each falls back to 0.
     */
    private fun createInMobiMiddleListener(): Any? {
        val isListenerLoaded =
            AppUtils.isClassAvailable("com.inmobi.ads.listeners.InterstitialAdEventListener")
        if (isListenerLoaded && AppUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")) {
            if (params.ad is InMobiInterstitial) {
                return params.ad
            }
            val config = getInMobiMiddleware()
            if (config != null) {
                // A null result from ObjectFactory is passed on as a null listener to the outer
                // create call.
                val middleListener = ObjectFactory.create(
                    AdObjectType.INMOBI_INTERSTITIAL_MIDDLE_OBJECT,
                    InterstitialAdEventListener::class.java,
                    params.ad,
                    config.adMobDetails?.getMd() ?: 0
                ) as InterstitialAdEventListener?
                return ObjectFactory.create(
                    AdObjectType.INMOBI_INTERSTITIAL_OBJECT,
                    InMobiInterstitial::class.java,
                    middleListener,
                    config.adNetworksDetails?.getMd() ?: 0
                )
            }
        }
        return null
    }

    override fun createAdapter() = InMobiInterstitialAdapterFactory().createAdapter(params)
}

/** The named field's value found in this object or in the objects its fields hold, [depth] levels deep at most. */
private inline fun <reified T> Any.read(fieldName: String, depth: Int = 0): T? = FieldReader.read(this, fieldName, depth, T::class.java)
