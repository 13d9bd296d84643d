package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adapter.AdColonyInterstitialAdNetworkAdapter

/**
 * Builds the loader of a session's network, which finds the network's ad and its data in what the mediator handed
 * over; a family's loader joins with one case line. A network no loader is built for has none, and its ad is
 * reported as not supported (AppListenerAdHandler.notifyNotLoaded).
 */
object AdInfoProvider {
    fun createLoader(session: MediationAdSession): AdLoaderBase? {
        val format = session.mediatorExtraData.adFormat
        return when (session.mediatorExtraData.adSdk) {
            AdSdk.YANDEX -> HandedAdLoader(session, if (format != AdFormat.REWARDED) NativeAdapterFactory() else NetworkAdapterFactory {
                // The rewarded ad's content is read from its bid response (Yandex's rewarded config) before the adapter.
                it.metaDataExtractor = YandexRewardedAdAdapter(AdSdkRegistry.getInstance().getConfig(AdSdk.YANDEX, format) as? AdConfigSource)
                    .apply { parseAdMarkup(java.lang.ref.WeakReference(it.ad)) }
                YandexRewardedAdapter(it)
            })
            AdSdk.OPEN_WRAP_DFP -> when (format) {
                AdFormat.REWARDED -> HandedAdLoader(session, OpenWrapRewardedAdFactory())
                // Both interstitial adapters read the session's extractor: the ad's winning bid, read as OpenWrapRewardedAdFactory reads a rewarded one's; VAST → the player adapter.
                AdFormat.INTERSTITIAL -> HandedAdLoader(session, NetworkAdapterFactory {
                    it.metaDataExtractor = PubMaticBidData(format).apply { parseAdMarkup(java.lang.ref.WeakReference(it.ad)) }
                    if (it.metaDataExtractor?.dataType == com.mibefen.sdk.engine.adformat.AdDataType.VAST) OpenWrapInterstitialPlayerAdapter(it) else OpenWrapInterstitialAdapter(it) })
                else -> PassThroughObjectProvider(session)
            }
            AdSdk.FACEBOOK -> when (format) {
                AdFormat.INTERSTITIAL -> InterstitialObjectProvider(session)
                AdFormat.REWARDED -> FacebookRewardedProvider(session.apply {
                    metaDataExtractor = p.haeg.adapter.FacebookRewardedAdapter(mediatorExtraData.mediatorSdk)
                })
                else -> HandedAdLoader(session, NativeAdNetworkFactory())
            }
            // AdMob's banner handler (BannerAdapter) names the network that filled the banner by its GMA adapter (requestAd's creativeId): a partner's loader looks inside the AdView.
            AdSdk.ADMOB -> if (format == AdFormat.BANNER) (if ("PangleMediationAdapter" in session.creativeId) PangleBannerHandler(session)
                else if ("VungleMediationAdapter" in session.creativeId) VungleBannerLoader(session)
                // The adapter keeps the banner in its wrapper with the session's meta-data (held as the interstitial's factory holds its ad).
                else HandedAdLoader(session, NetworkAdapterFactory { it.metaDataExtractor = AdDataExtractor<Any>().apply { parseAdMarkup(java.lang.ref.WeakReference(it.ad)) }
                    p.haeg.adapter.AdMobBannerAdapter(it) }))
            else rewardedPartnerLoader(session, format) ?: interstitialPartnerLoader(session, format) ?: HandedAdLoader(session, when (format) {
                AdFormat.REWARDED -> NetworkAdapterFactory { p.haeg.adapter.AdMobRewardedAdapter(it) }
                AdFormat.REWARDED_INTERSTITIAL -> NetworkAdapterFactory { AdMobRewardedInterstitialAdapter(it) }
                else -> InterstitialAdapterFactory()
            })
            AdSdk.GAM -> rewardedPartnerLoader(session, format) ?: interstitialPartnerLoader(session, format) ?: HandedAdLoader(session, when (format) {
                AdFormat.REWARDED -> NetworkAdapterFactory { RewardedGamAdapter(it) }
                AdFormat.REWARDED_INTERSTITIAL -> NetworkAdapterFactory { GamRewardedInterstitialAdapter(it) }
                else -> InterstitialAdapterFactory()
            })
            AdSdk.INMOBI -> HandedAdLoader(session, if (format == AdFormat.REWARDED) WebViewAdNetworkFactory() else InMobiInterstitialAdapterFactory())
            AdSdk.MYTARGET -> if (format == AdFormat.REWARDED) MyTargetRewardedHandler(session)
                else if (format == AdFormat.NATIVE) MyTargetNativeAdNetwork(session) else MyTargetInterstitialAdapter(session)
            AdSdk.BID_MACHINE -> HandedAdLoader(session,
                if (format == AdFormat.REWARDED) NetworkAdapterFactory { BidMachineRewardedAd(it) } else NetworkAdapterFactory { BidMachineInterstitialAdapter(it) })
            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> when (format) {
                // LevelPlay names the network that filled its rewarded ad by the ad info's network (requestAd's creativeId): Fyber's and BidMachine's loaders look inside ironSource's adapters.
                AdFormat.REWARDED -> if (session.creativeId.contains("Fyber", ignoreCase = true)) LevelPlayRewardedAdapter(session)
                    else if (session.creativeId.contains("BidMachine", ignoreCase = true)) RewardedAdLoader(session)
                    else HandedAdLoader(session, NetworkAdapterFactory { IronSourceRewardedAdapter(it) })
                // Its interstitial's the same way: AdMob's, Mintegral's and InMobi's loaders look inside ironSource's adapters.
                AdFormat.INTERSTITIAL -> if (session.creativeId.contains("AdMob", ignoreCase = true)) MediatedAdMobInterstitialAdapter(session)
                    else if (session.creativeId.contains("Mintegral", ignoreCase = true)) MintegralInterstitialResolver(session)
                    else if (session.creativeId.contains("InMobi", ignoreCase = true)) InMobiInterstitialLoader(session)
                    else HandedAdLoader(session, NetworkAdapterFactory { p.haeg.adapter.IronSourceInterstitialAdapter(it) })
                else -> null
            }
            AdSdk.CHARTBOOST -> if (format == AdFormat.INTERSTITIAL) HandedAdLoader(session, NetworkAdapterFactory { p.haeg.adapter.ChartboostInterstitialAdapter(it) })
                else ChartboostAdWrapper(session)
            AdSdk.BIGO_ADS -> if (format == AdFormat.INTERSTITIAL) BigoInterstitialAdapter(session) else BigoRewardedAdapter(session)
            AdSdk.ADCOLONY -> HandedAdLoader(session,
                if (format == AdFormat.REWARDED) NetworkAdapterFactory { AdColonyRewardedAdapter(it) } else NetworkAdapterFactory { AdColonyInterstitialAdNetworkAdapter(it) })
            AdSdk.UNITY -> HandedAdLoader(session,
                if (format == AdFormat.REWARDED) NetworkAdapterFactory { UnityRewardedAdapter(it) } else NetworkAdapterFactory { UnityVastInterstitialAdapter(it) })
            AdSdk.VUNGLE -> if (format == AdFormat.REWARDED) HandedAdLoader(session, RewardedAdNetworkFactory()) else if (format == AdFormat.INTERSTITIAL) VungleInterstitialLocator(session) else null
            AdSdk.PANGLE -> if (format == AdFormat.REWARDED) HandedAdLoader(session, NetworkAdapterFactory { PangleRewardedAdNetworkAdapter(it) })
                else if (format == AdFormat.NATIVE) PangleNativeAdapter(session) else null
            AdSdk.APPLOVIN, AdSdk.MAX ->
                if (format == AdFormat.INTERSTITIAL) HandedAdLoader(session, NetworkAdapterFactory { AppLovinVastInterstitialAdapter(it) })
                // MAX names the network that filled its rewarded ad by the network's adapter (requestAd's creativeId): its loader looks inside.
                else if (format == AdFormat.REWARDED && "ByteDanceMediationAdapter" in session.creativeId) PangleRewardedResolver(session)
                else if (format == AdFormat.REWARDED && "BidMachineMediationAdapter" in session.creativeId) RewardedAdLoader(session)
                else if (format == AdFormat.REWARDED && "VungleMediationAdapter" in session.creativeId) VungleRewardedLoader(session)
                else if (format == AdFormat.REWARDED && "BigoAdsMediationAdapter" in session.creativeId) BigoRewardedAdapter(session)
                else if (format == AdFormat.REWARDED && "MyTargetMediationAdapter" in session.creativeId) MyTargetRewardedHandler(session)
                else if (format == AdFormat.REWARDED && "ChartboostMediationAdapter" in session.creativeId) ChartboostAdWrapper(session)
                else if (format == AdFormat.REWARDED && "MolocoMediationAdapter" in session.creativeId) RewardedAdHandler(session)
                else if (format == AdFormat.REWARDED && ("GoogleMediationAdapter" in session.creativeId || "GoogleAdManagerMediationAdapter" in session.creativeId)) AdMobRewardedAdResolver(session) else null
            AdSdk.MOLOCO -> HandedAdLoader(session, if (format != AdFormat.REWARDED) MolocoInterstitialAdapterFactory() else RewardedAdapterFactory())
            AdSdk.FYBER -> if (format == AdFormat.REWARDED) HandedAdLoader(session, FyberRewardedFactory())
                else if (format != AdFormat.INTERSTITIAL) null else HandedAdLoader(session, NetworkAdapterFactory {
                // The VAST interstitial's ad unit reads the session's VAST extractor (Fyber's interstitial config), as the rewarded one's.
                it.metaDataExtractor = FyberVastMetaDataExtractor(AdSdkRegistry.getInstance().getConfig(AdSdk.FYBER, format) as? FyberRewardedAdConfig)
                    .apply { parseAdMarkup(java.lang.ref.WeakReference(it.ad)) }
                p.haeg.adapter.FyberInterstitialVastPlayer(it)
            })
            AdSdk.MINTEGRAL -> if (format == AdFormat.INTERSTITIAL) MintegralInterstitialResolver(session)
                else if (format == AdFormat.REWARDED) HandedAdLoader(session, NetworkAdapterFactory { p.haeg.adapter.MintegralRewardedPlayer(it) }) else null
            else -> null
        }
    }

    /**
     * AdMob's and GAM's rewarded handlers name the network that filled the ad by its GMA adapter (requestAd's
     * creativeId): a partner's loader looks inside the GMA ad; for any other network, none (the mediator's own loader).
     */
    private fun rewardedPartnerLoader(session: MediationAdSession, format: AdFormat): AdLoaderBase? =
        if (format != AdFormat.REWARDED) null
        else if ("PangleMediationAdapter" in session.creativeId) PangleRewardedResolver(session)
        else if ("BidMachine" in session.creativeId) RewardedAdLoader(session)
        else if ("VungleMediationAdapter" in session.creativeId) VungleRewardedLoader(session)
        else if ("BigoMediationAdapter" in session.creativeId) BigoRewardedAdapter(session)
        else if ("MyTargetMediationAdapter" in session.creativeId) MyTargetRewardedHandler(session)
        else if ("ChartboostMediationAdapter" in session.creativeId) ChartboostAdWrapper(session)
        else if ("MolocoMediationAdapter" in session.creativeId) RewardedAdHandler(session) else null

    /**
     * AdMob's and GAM's interstitial handlers name the network that filled the ad by its GMA adapter too (requestAd's
     * creativeId; Mintegral's own AdMob adapter is an "MBridge" one): a partner's loader looks inside the GMA ad.
     */
    private fun interstitialPartnerLoader(session: MediationAdSession, format: AdFormat): AdLoaderBase? =
        if (format != AdFormat.INTERSTITIAL) null
        else if ("Mintegral" in session.creativeId || "MBridge" in session.creativeId) MintegralInterstitialResolver(session)
        else if ("BidMachine" in session.creativeId) BidMachineInterstitialResolver(session)
        else if ("Yandex" in session.creativeId) YandexInterstitialAdapter(session)
        else if ("BigoMediationAdapter" in session.creativeId) BigoInterstitialAdapter(session)
        else if ("MyTargetMediationAdapter" in session.creativeId) MyTargetInterstitialAdapter(session) else null

    /**
     * Builds the handler of a full-screen ad whose network takes the app's own listener: the handler's listener (its
     * getAdObject) goes to the network in the app's place and forwards to the app's once the ad is followed. A network
     * with no such handler has none; a family's handler joins with one case line.
     */
    fun createHandler(params: MediationParams): TrackedAd? = when (params.mediationSdk) {
        AdSdk.PANGLE -> if (params.adFormat == AdFormat.REWARDED) PangleRewardedAdapter(params)
            else if (params.adFormat == AdFormat.INTERSTITIAL) PangleInterstitialHandler(params) else null
        AdSdk.YANDEX -> if (params.adFormat == AdFormat.REWARDED) YandexRewardedHandler(params)
            else if (params.adFormat == AdFormat.INTERSTITIAL) YandexInterstitialHandler(params) else null
        AdSdk.GAM -> if (params.adFormat == AdFormat.INTERSTITIAL) GamInterstitialAdapter(params)
            else if (params.adFormat == AdFormat.REWARDED) GamRewardedAdapter(params)
            else if (params.adFormat == AdFormat.REWARDED_INTERSTITIAL) GamRewardedInterstitialHandler(params) else null
        // An app that hands its holder gets the fuller wrapper (it checks the ad only in a holder); one that hands none the built one.
        AdSdk.ADMOB -> if (params.adFormat == AdFormat.INTERSTITIAL) (if (params.adObject is com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd)
                AdMobInterstitialWrapper(params) else p.haeg.adapter.AdMobInterstitialAdapter(params))
            else if (params.adFormat == AdFormat.REWARDED) AdMobRewardedAdapter(params)
            else if (params.adFormat == AdFormat.REWARDED_INTERSTITIAL) AdMobRewardedInterstitialHandler(params) else null
        AdSdk.INMOBI -> if (params.adFormat == AdFormat.INTERSTITIAL) p.haeg.adapter.InMobiInterstitialPlayer(params) else null
        AdSdk.ADCOLONY -> if (params.adFormat == AdFormat.INTERSTITIAL) p.haeg.adapter.AdColonyInterstitialAdapter(params) else null
        AdSdk.APPLOVIN, AdSdk.MAX -> if (params.adFormat == AdFormat.REWARDED) p.haeg.adapter.RewardedAdWrapper(params) else null
        AdSdk.OPEN_WRAP_DFP -> if (params.adFormat == AdFormat.REWARDED) OpenWrapDfpRewardedAdapter(params) else null
        AdSdk.LEVELPLAY -> when (params.adFormat) {
            AdFormat.INTERSTITIAL -> LevelPlayInterstitialHandler(params)
            AdFormat.REWARDED -> LevelPlayRewardedHandler(params)
            else -> null
        }
        AdSdk.MYTARGET -> if (params.adFormat == AdFormat.REWARDED) MyTargetRewardedListenerHandler(params) else null
        else -> null
    }
}
