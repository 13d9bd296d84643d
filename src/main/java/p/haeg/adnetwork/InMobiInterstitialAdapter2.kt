package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.unity3d.mediation.LevelPlay

class InMobiInterstitialAdapter2(override val params: MediationAdSession) : AdLoaderBase<Any>() {

    /**
     * Always returns the object it was given. A bidding instance with non-blank matching server
     * data also marks the session destroyed and stores that data as its payload.
     */
    fun processAdData(networkAdobject: Any?): Any? {
        val helper = LevelPlayAdHelper.instance
        if (helper.isBiddingInstance(networkAdobject)) {
            val serverData = helper.findServerData(networkAdobject) { isCorrectAdData(it) }
            if (!serverData.isNullOrBlank()) {
                params.setDestroyed(true)
                params.setPayload(serverData)
            }
        }
        return networkAdobject
    }

    /**
     * Matches only a LevelPlay AdData whose configuration placementId equals the mediator's
     * placement id. A missing placementId or a missing AdData class gives false.
     */
    private fun isCorrectAdData(identificationData: Any?): Boolean {
        if (!AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            return false
        }
        if (identificationData !is AdData) return false
        val configuration = identificationData.configuration
        return configuration["placementId"]?.let {
            it == params.getMediatorExtraData().getPlacementId()
        } ?: false
    }

    override fun clearAd(): Void? = null

    override fun resolveAdObject(): Any? {
        return when (params.getMediatorExtraData().getMediatorSdk()) {
            AdSdk.MAX -> resolveInMobiObject()
            AdSdk.MESON, AdSdk.ADMOST, AdSdk.GRAVITE -> createInMobiInterstitial()
            AdSdk.ADMOB, AdSdk.GAM -> createInMobiMiddleListener()
            AdSdk.LEVELPLAY -> resolveLevelPlayObject()
            else -> params.getAd()
        }
    }

    private fun getInMobiMiddleware(): InterstitialNetworkParams? {
        return AdSdkRegistry.getInstance()
            .getConfig(AdSdk.INMOBI, AdFormat.INTERSTITIAL) as? InterstitialNetworkParams
    }

    /**
     * Looks in the InMobi adapter at index 0 and takes the first listener from
     * placementToInterstitialAd, then from interstitialPlacementToListenerMap. If neither yields
     * one, it falls back to the LevelPlay adapter object itself.
     */
    private fun resolveLevelPlayObject(): Any? {
        return JsonUtils.runSafely {
            val helper = LevelPlayAdHelper.instance
            val destroyedInstance = helper.resolveAdapterObject()
                ?: return@runSafely null
            val ttt = ObjectFactory.findAdapterInstance(destroyedInstance, "InMobi", 0)
            val adUnitAdapter = ttt?.getTarget()?.read<Map<*, *>>("mAdUnitAdapters")?.let {
                // The rewardedVideo entry is checked before the interstitial one.
                it["rewardedVideo"] ?: it[LevelPlay.AdFormat.INTERSTITIAL]
            } ?: return@runSafely null
            val biddingTooLate =
                adUnitAdapter.read<Map<*, *>>("placementToInterstitialAd", 2)?.takeIf { it.isNotEmpty() }?.let {
                    val listener = helper.getWeakRefTarget(it.values.firstOrNull())
                    listener?.let { target -> processAdData(target) }
                }
            if (biddingTooLate != null) return@runSafely biddingTooLate
            val biddingJustInTime =
                adUnitAdapter.read<Map<*, *>>("interstitialPlacementToListenerMap", 0)?.takeIf { it.isNotEmpty() }
                    ?.let {
                        val listener = helper.getWeakRefTarget(it.values.firstOrNull())
                        listener?.let { target -> processAdData(target) }
                    }
            biddingJustInTime ?: helper.resolveAdapterObject()
        }
    }

    /**
     * Same result as createInMobiInterstitial, but ad sets are parsed from the session first.
     */
    private fun resolveInMobiObject(): Any? {
        AdSetParser.instance.parseAdSets(params)
        val isAdSetLoaded = AppUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")
        if (isAdSetLoaded) {
            // An ad that is already an InMobiInterstitial is returned without wrapping.
            if (params.getAd() is InMobiInterstitial) {
                return params.getAd()
            }
            // The md falls back to 0 when no InMobi interstitial config is registered.
            return ObjectFactory.create(
                AdObjectType.INMOBI_INTERSTITIAL_OBJECT,
                InMobiInterstitial::class.java,
                params.getAd(),
                getInMobiMiddleware()?.getAdNetworksDetails()?.getMd() ?: 0
            )
        }
        return null
    }

    private fun createInMobiInterstitial(): Any? {
        val isAdSetLoaded = AppUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")
        if (isAdSetLoaded) {
            if (params.getAd() is InMobiInterstitial) {
                return params.getAd()
            }
            return ObjectFactory.create(
                AdObjectType.INMOBI_INTERSTITIAL_OBJECT,
                InMobiInterstitial::class.java,
                params.getAd(),
                getInMobiMiddleware()?.getAdNetworksDetails()?.getMd() ?: 0
            )
        }
        return null
    }

    /**
     * The ad is wrapped twice: first in a middle listener, then that listener inside an
     * InMobiInterstitial. It returns null when either class is missing or no InMobi config is
     * registered.
     */
    private fun createInMobiMiddleListener(): Any? {
        val isListenerLoaded =
            AppUtils.isClassAvailable("com.inmobi.ads.listeners.InterstitialAdEventListener")
        if (isListenerLoaded && AppUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")) {
            if (params.getAd() is InMobiInterstitial) {
                return params.getAd()
            }
            val config = getInMobiMiddleware()
            if (config != null) {
                val middleListener = ObjectFactory.create(
                    AdObjectType.INMOBI_INTERSTITIAL_MIDDLE_OBJECT,
                    InterstitialAdEventListener::class.java,
                    params.getAd(),
                    config.getMiddleObjectDetails()?.getMd() ?: 0
                ) as InterstitialAdEventListener?
                return ObjectFactory.create(
                    AdObjectType.INMOBI_INTERSTITIAL_OBJECT,
                    InMobiInterstitial::class.java,
                    middleListener,
                    config.getAdNetworksDetails()?.getMd() ?: 0
                )
            }
        }
        return null
    }

    override fun createNetworkAdapter() = InMobiInterstitialAdapterFactory().createAdapter(params)
}
