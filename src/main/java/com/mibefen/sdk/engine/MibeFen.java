package com.mibefen.sdk.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager;
import com.mibefen.sdk.engine.listeners.AHAnalyze;
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import p.haeg.adapter.AdIncidentReporter;
import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AdObjectType;
import p.haeg.adapter.AppLovinConfig;
import p.haeg.adnetwork.AdConfig;
import p.haeg.adnetwork.AdConfigSource;
import p.haeg.adnetwork.TrackedAd;
import p.haeg.adnetwork.AdMobBannerInfo;
import p.haeg.adnetwork.AdMobRewardedConfig;
import p.haeg.adnetwork.AdMobRewardedInterstitial;
import p.haeg.adnetwork.AdInfoProvider;
import p.haeg.adnetwork.AdLoaderBase;
import p.haeg.adnetwork.AdColonyAdConfig;
import p.haeg.adnetwork.AdNetworkConfig4;
import p.haeg.adnetwork.AdNetworkListener;
import p.haeg.adnetwork.AdNetworkRegistry;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.BannerAdConfig;
import p.haeg.adnetwork.BannerAdFactory;
import p.haeg.adnetwork.PangleAdConfig;
import p.haeg.adnetwork.BigoAdObject;
import p.haeg.adnetwork.BaseFormatConfig;
import p.haeg.adnetwork.ChartboostPlayer;
import p.haeg.adnetwork.RewardedAdData;
import p.haeg.adnetwork.ContentConfig;
import p.haeg.adnetwork.FacebookBannerConfig;
import p.haeg.adnetwork.GamNativeConfig;
import p.haeg.adnetwork.FacebookRewardedConfig;
import p.haeg.adnetwork.FyberRewardedAdConfig;
import p.haeg.adnetwork.GamRewardedProvider;
import p.haeg.adnetwork.IntegrationException;
import p.haeg.adnetwork.MyTargetInterstitialConfig;
import p.haeg.adnetwork.FacebookInterstitialConfig;
import p.haeg.adnetwork.InterstitialJsonAd;
import p.haeg.adnetwork.AppLovinVastPlayer;
import p.haeg.adnetwork.InterstitialNetworkParams;
import p.haeg.adnetwork.MediationAdSession;
import p.haeg.adnetwork.MediationParams;
import p.haeg.adnetwork.RewardedInterstitialConfig;
import p.haeg.adnetwork.MolocoConfig;
import p.haeg.adnetwork.NativeAdFormatResolver;
import p.haeg.adnetwork.SdkComponents;
import p.haeg.adnetwork.SdkConfigStore;
import p.haeg.adnetwork.UnityAdFactory;

import kotlinx.coroutines.Dispatchers;
import p.haeg.adnetwork.WidgetSource;

/**
 * The ad-quality SDK's public face: the app starts it, hands it the ad views to analyse and opens its integration
 * dashboard. Listeners are called on the main thread.
 */
public final class MibeFen {
    private static final String DASHBOARD_ACTIVITY = "com.mibefen.sdk.configuration.dashboard.ui.DashboardActivity";
    private static volatile Context context;
    private static volatile AHSdkConfiguration configuration;
    private static volatile boolean initialized;

    private MibeFen() {
    }

    /**
     * An app key and at least one targeted network are required; the outcome reaches the listener. Once started, the
     * SDK registers the ad networks the app holds and targets (AdNetworkRegistry).
     */
    public static void initialize(Context appContext, AHSdkConfiguration sdkConfiguration,
                                  OnMibeFenInitializationCompleteListener listener) {
        context = appContext.getApplicationContext();
        configuration = sdkConfiguration;
        // The networks' banner configs come from the SDK's config as an earlier start stored it (SdkConfigStore's
        // "adSdks" section); a network the config does not name, or no stored copy, gives none.
        SdkConfigStore config = SdkComponents.INSTANCE.getConfigStore();
        config.storeData(null);
        AdSdkRegistry.getInstance().register(AdSdk.APPLOVIN, AdFormat.BANNER, new AppLovinConfig(config.getAdSdkConfig(AdSdk.APPLOVIN)));
        AdSdkRegistry.getInstance().register(AdSdk.IRONSOURCE, AdFormat.BANNER, new BannerAdConfig(config.getAdSdkConfig(AdSdk.IRONSOURCE)));
        AdSdkRegistry.getInstance().register(AdSdk.INMOBI, AdFormat.BANNER, new AdMobBannerInfo(orEmpty(config.getAdSdkConfig(AdSdk.INMOBI))));
        AdSdkRegistry.getInstance().register(AdSdk.ADMOB, AdFormat.BANNER, new AdMobBannerInfo(orEmpty(config.getAdSdkConfig(AdSdk.ADMOB))));
        AdSdkRegistry.getInstance().register(AdSdk.YANDEX, AdFormat.BANNER, new ContentConfig(config.getAdSdkConfig(AdSdk.YANDEX), "banner"));
        AdSdkRegistry.getInstance().register(AdSdk.MYTARGET, AdFormat.BANNER, new AdConfig(config.getAdSdkConfig(AdSdk.MYTARGET), "banner"));
        AdSdkRegistry.getInstance().register(AdSdk.VUNGLE, AdFormat.BANNER, new ContentConfig(config.getAdSdkConfig(AdSdk.VUNGLE), "banner"));
        AdSdkRegistry.getInstance().register(AdSdk.FACEBOOK, AdFormat.BANNER, new FacebookBannerConfig(config.getAdSdkConfig(AdSdk.FACEBOOK)));
        AdSdkRegistry.getInstance().register(AdSdk.PANGLE, AdFormat.BANNER, new PangleAdConfig(config.getAdSdkConfig(AdSdk.PANGLE)));
        AdSdkRegistry.getInstance().register(AdSdk.ADMOB, AdFormat.INTERSTITIAL, new WidgetSource(config.getAdSdkConfig(AdSdk.ADMOB)));
        AdSdkRegistry.getInstance().register(AdSdk.INMOBI, AdFormat.INTERSTITIAL, new InterstitialNetworkParams(orEmpty(config.getAdSdkConfig(AdSdk.INMOBI))));
        AdSdkRegistry.getInstance().register(AdSdk.INMOBI, AdFormat.REWARDED, new AdMobRewardedConfig(orEmpty(config.getAdSdkConfig(AdSdk.INMOBI))));
        AdSdkRegistry.getInstance().register(AdSdk.GAM, AdFormat.REWARDED, new GamRewardedProvider(config.getAdSdkConfig(AdSdk.GAM)));
        AdSdkRegistry.getInstance().register(AdSdk.MYTARGET, AdFormat.INTERSTITIAL, new MyTargetInterstitialConfig(config.getAdSdkConfig(AdSdk.MYTARGET)));
        AdSdkRegistry.getInstance().register(AdSdk.MYTARGET, AdFormat.REWARDED, new AdConfig(config.getAdSdkConfig(AdSdk.MYTARGET), "rewarded"));
        AdSdkRegistry.getInstance().register(AdSdk.MYTARGET, AdFormat.NATIVE, new AdConfig(config.getAdSdkConfig(AdSdk.MYTARGET), "native"));
        AdSdkRegistry.getInstance().register(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL, new AdNetworkConfig4(config.getAdSdkConfig(AdSdk.BID_MACHINE), "interstitial"));
        AdSdkRegistry.getInstance().register(AdSdk.BID_MACHINE, AdFormat.REWARDED, new AdNetworkConfig4(config.getAdSdkConfig(AdSdk.BID_MACHINE), "rewarded"));
        AdSdkRegistry.getInstance().register(AdSdk.IRONSOURCE, AdFormat.REWARDED, new AdNetworkConfig4(config.getAdSdkConfig(AdSdk.IRONSOURCE), "rewarded"));
        AdSdkRegistry.getInstance().register(AdSdk.CHARTBOOST, AdFormat.REWARDED, new ChartboostPlayer(config.getAdSdkConfig(AdSdk.CHARTBOOST)));
        AdSdkRegistry.getInstance().register(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL, new BaseFormatConfig(config.getAdSdkConfig(AdSdk.CHARTBOOST), "interstitial"));
        AdSdkRegistry.getInstance().register(AdSdk.BIGO_ADS, AdFormat.REWARDED, new BigoAdObject(config.getAdSdkConfig(AdSdk.BIGO_ADS)));
        AdSdkRegistry.getInstance().register(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL, new InterstitialJsonAd(config.getAdSdkConfig(AdSdk.BIGO_ADS)));
        AdSdkRegistry.getInstance().register(AdSdk.ADCOLONY, AdFormat.REWARDED, new RewardedAdData(orEmpty(config.getAdSdkConfig(AdSdk.ADCOLONY))));
        AdSdkRegistry.getInstance().register(AdSdk.ADCOLONY, AdFormat.INTERSTITIAL, new AdColonyAdConfig(config.getAdSdkConfig(AdSdk.ADCOLONY), "interstitial"));
        AdSdkRegistry.getInstance().register(AdSdk.UNITY, AdFormat.REWARDED, new UnityAdFactory(config.getAdSdkConfig(AdSdk.UNITY), "rewarded"));
        AdSdkRegistry.getInstance().register(AdSdk.UNITY, AdFormat.INTERSTITIAL, new UnityAdFactory(config.getAdSdkConfig(AdSdk.UNITY), "interstitial"));
        AdSdkRegistry.getInstance().register(AdSdk.VUNGLE, AdFormat.REWARDED, new p.haeg.adnetwork.RewardedAd(config.getAdSdkConfig(AdSdk.VUNGLE)));
        AdSdkRegistry.getInstance().register(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL, new FacebookInterstitialConfig(config.getAdSdkConfig(AdSdk.FACEBOOK)));
        AdSdkRegistry.getInstance().register(AdSdk.PANGLE, AdFormat.REWARDED, new PangleAdConfig(config.getAdSdkConfig(AdSdk.PANGLE), "rewarded"));
        AdSdkRegistry.getInstance().register(AdSdk.PANGLE, AdFormat.NATIVE, new PangleAdConfig(config.getAdSdkConfig(AdSdk.PANGLE), "native"));
        AdSdkRegistry.getInstance().register(AdSdk.FACEBOOK, AdFormat.REWARDED, new FacebookRewardedConfig(config.getAdSdkConfig(AdSdk.FACEBOOK)));
        AdSdkRegistry.getInstance().register(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL, new AdNetworkConfig4(config.getAdSdkConfig(AdSdk.IRONSOURCE), "interstitial"));
        AdSdkRegistry.getInstance().register(AdSdk.LEVELPLAY, AdFormat.REWARDED, new AdNetworkConfig4(config.getAdSdkConfig(AdSdk.LEVELPLAY), "rewarded"));
        AdSdkRegistry.getInstance().register(AdSdk.LEVELPLAY, AdFormat.INTERSTITIAL, new AdNetworkConfig4(config.getAdSdkConfig(AdSdk.LEVELPLAY), "interstitial"));
        AdSdkRegistry.getInstance().register(AdSdk.ADMOB, AdFormat.REWARDED, new AdMobRewardedConfig(orEmpty(config.getAdSdkConfig(AdSdk.ADMOB))));
        AdSdkRegistry.getInstance().register(AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL, new AdMobRewardedInterstitial(orEmpty(config.getAdSdkConfig(AdSdk.ADMOB))));
        AdSdkRegistry.getInstance().register(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL, new RewardedInterstitialConfig(config.getAdSdkConfig(AdSdk.GAM), AdObjectType.GAM_REWARDED_INTERSTITIAL_VIEW));
        AdSdkRegistry.getInstance().register(AdSdk.GAM, AdFormat.NATIVE, new GamNativeConfig(config.getAdSdkConfig(AdSdk.GAM)));
        AdSdkRegistry.getInstance().register(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL, new AppLovinVastPlayer(config.getAdSdkConfig(AdSdk.APPLOVIN)));
        AdSdkRegistry.getInstance().register(AdSdk.MOLOCO, AdFormat.INTERSTITIAL, new MolocoConfig(config.getAdSdkConfig(AdSdk.MOLOCO), "interstitial"));
        AdSdkRegistry.getInstance().register(AdSdk.MOLOCO, AdFormat.REWARDED, new MolocoConfig(config.getAdSdkConfig(AdSdk.MOLOCO), "rewarded"));
        AdSdkRegistry.getInstance().register(AdSdk.YANDEX, AdFormat.REWARDED, new AdConfigSource(config.getAdSdkConfig(AdSdk.YANDEX), "rewarded"));
        AdSdkRegistry.getInstance().register(AdSdk.YANDEX, AdFormat.INTERSTITIAL, new AdNetworkConfig4(config.getAdSdkConfig(AdSdk.YANDEX), "interstitial"));
        AdSdkRegistry.getInstance().register(AdSdk.FYBER, AdFormat.REWARDED, new FyberRewardedAdConfig(config.getAdSdkConfig(AdSdk.FYBER), "rewarded"));
        AdSdkRegistry.getInstance().register(AdSdk.FYBER, AdFormat.INTERSTITIAL, new FyberRewardedAdConfig(config.getAdSdkConfig(AdSdk.FYBER), "interstitial"));
        AdSdkRegistry.getInstance().register(AdSdk.UNITY, AdFormat.BANNER, new BannerAdConfig(config.getAdSdkConfig(AdSdk.UNITY)));
        AdSdkRegistry.getInstance().register(AdSdk.MESON, AdFormat.BANNER, new BannerAdConfig(config.getAdSdkConfig(AdSdk.MESON)));
        AdSdkRegistry.getInstance().register(AdSdk.PREBID, AdFormat.BANNER, new p.haeg.adnetwork.PrebidAdConfig(config.getAdSdkConfig(AdSdk.PREBID)));
        AdSdkRegistry.getInstance().register(AdSdk.APPLOVIN, AdFormat.REWARDED, new p.haeg.adapter.RewardedManager(config.getAdSdkConfig(AdSdk.APPLOVIN)));
        AdSdkRegistry.getInstance().register(AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL, new p.haeg.adnetwork.InterstitialAdConfig(config.getAdSdkConfig(AdSdk.MINTEGRAL)));
        AdSdkRegistry.getInstance().register(AdSdk.MINTEGRAL, AdFormat.REWARDED, new BaseFormatConfig(config.getAdSdkConfig(AdSdk.MINTEGRAL), "rewarded"));
        String appKey = sdkConfiguration.getAppKey();
        InitializationFailureReason reason = appKey == null || appKey.trim().isEmpty()
                ? InitializationFailureReason.MISSING_APP_KEY
                : sdkConfiguration.getTargetedNetworks().length == 0 ? InitializationFailureReason.NO_TARGETED_NETWORKS : null;
        initialized = reason == null;
        if (initialized) {
            // The networks the app targets are the enabled ones (the SDK's config names none; no supported versions).
            Map<String, Boolean> enabled = new HashMap<>();
            for (AdSdk network : sdkConfiguration.getTargetedNetworks()) {
                enabled.put(network.getName(), true);
            }
            AdNetworkRegistry.INSTANCE.loadConfig(null, new JSONObject(enabled), true);
            // The ads' features (time limit, click threshold) follow the app's foreground activity from here on.
            ForegroundActivityManager.INSTANCE.start();
            // The SDK's config syncs in the background from its API (the "apiUrl" setting): stored, the next start
            // reads it.
            SdkComponents.INSTANCE.initialize(Dispatchers.getIO(), Dispatchers.getMain(),
                    status -> AdLogger.log("SDK config sync: " + status));
        }
        if (listener != null) {
            post(() -> {
                if (reason == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(reason);
                }
            });
        }
    }

    private static JSONObject orEmpty(JSONObject json) {
        return json != null ? json : new JSONObject();
    }

    public static Context getContext() {
        return context;
    }

    public static AHSdkConfiguration getConfiguration() {
        return configuration;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Hands a banner view to the SDK; its incident reporter tells the listener whether the ad will be analysed when
     * it shows, or why not (SDK not initialized, mediation not targeted).
     */
    public static void addBannerView(AdSdk mediation, Object adView, AHAnalyze listener) {
        addBannerView(mediation, adView, listener, null);
    }

    /**
     * As above, for a network whose integration takes the app's own listener of the banner; answers the SDK's
     * object for the banner (the listener that forwards to the app's), or null when the SDK does not follow it.
     */
    public static Object addBannerView(AdSdk mediation, Object adView, AHAnalyze listener, Object adListener) {
        String adUnitId = adView instanceof BaseAdView ? ((BaseAdView) adView).getAdUnitId() : null;
        DirectMediationAdNotVerifyReason reason = notVerifiedReason(mediation);
        if (reason == null) {
            // The network's banner adapter analyses the view and reports to the listener; a network the SDK builds
            // no banner adapter for, or a view its integration does not allow, is not supported.
            try {
                TrackedAd adapter = BannerAdFactory.createBannerAd(
                        new MediationParams(mediation, adView, adUnitId != null ? adUnitId : "", listener, adListener));
                if (adapter != null) {
                    adapter.onStartAd();
                    return adapter.getAdObject();
                }
            } catch (IntegrationException e) {
                AdLogger.warn(e.getMessage());
            }
            reason = DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED;
        }
        new AdIncidentReporter().reportNotVerified(adView, AdFormat.BANNER, mediation, adUnitId != null ? adUnitId : "",
                reason, listener);
        return null;
    }

    /**
     * Hands the SDK a fullscreen ad (INTERSTITIAL or REWARDED) the network has loaded: the loader of the ad's session
     * has the network's factory make the network's adapter, which follows the ad; the listener hears whether it will
     * be analysed, or why not (SDK not initialized, network not targeted, or no adapter for it).
     */
    public static void addFullscreenAd(AdSdk network, AdFormat adFormat, Object ad, AHAnalyze listener) {
        addFullscreenAd(network, adFormat, ad, listener, null);
    }

    /**
     * As above, for a network whose integration takes the app's own listener of the ad (its load or show listener):
     * the network's handler follows the ad through it; answers the SDK's listener to hand the network in the app's
     * place (it forwards to the app's), or null when the SDK does not follow the ad.
     */
    public static Object addFullscreenAd(AdSdk network, AdFormat adFormat, Object ad, AHAnalyze listener,
            Object adListener) {
        String adUnitId = ad instanceof InterstitialAd ? ((InterstitialAd) ad).getAdUnitId()
                : ad instanceof RewardedAd ? ((RewardedAd) ad).getAdUnitId()
                : ad instanceof RewardedInterstitialAd ? ((RewardedInterstitialAd) ad).getAdUnitId() : null;
        DirectMediationAdNotVerifyReason reason = notVerifiedReason(network);
        if (reason == null) {
            MediationParams params = new MediationParams(network, ad, adUnitId != null ? adUnitId : "", listener, adListener);
            params.setAdFormat(adFormat);
            TrackedAd handler = adListener != null ? AdInfoProvider.INSTANCE.createHandler(params) : null;
            if (handler != null) {
                handler.onStartAd();
                return handler.getAdObject();
            }
            AdLoaderBase loader = AdInfoProvider.INSTANCE.createLoader(new MediationAdSession(params));
            AdNetworkListener adapter = loader != null ? loader.getOrCreateAdapter() : null;
            if (adapter != null) {
                adapter.onAdLoaded(loader.getAdObject());
                return null;
            }
            reason = DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED;
        }
        new AdIncidentReporter().reportNotVerified(ad, adFormat, network, adUnitId != null ? adUnitId : "", reason,
                listener);
        return null;
    }

    /**
     * Hands the SDK a native ad the network has loaded (Audience Network's NativeAd or NativeBannerAd): the SDK's
     * native resolver (NativeAdFormatResolver) gives it the network's native type and the loader of its NATIVE
     * session, whose factory makes the network's adapter, which follows the ad; the listener hears whether it will be
     * analysed, or why not (SDK not initialized, network not targeted, not the network's native ad or no adapter for it).
     */
    public static void addNativeAd(AdSdk network, Object nativeAd, AHAnalyze listener) {
        DirectMediationAdNotVerifyReason reason = notVerifiedReason(network);
        if (reason == null) {
            try {
                AdLoaderBase loader = NativeAdFormatResolver.resolveNativeAd(new MediationParams(network, nativeAd, "", listener, null));
                AdNetworkListener adapter = loader != null ? loader.getOrCreateAdapter() : null;
                if (adapter != null) {
                    adapter.onAdLoaded(loader.getAdObject());
                    return;
                }
            } catch (IntegrationException e) {
                AdLogger.warn(e.getMessage());
            }
            reason = DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED;
        }
        new AdIncidentReporter().reportNotVerified(nativeAd, AdFormat.NATIVE, network, "", reason, listener);
    }

    /** Why no ad of the network is analysed before any adapter is tried (SDK not initialized, network not targeted), or null. */
    private static DirectMediationAdNotVerifyReason notVerifiedReason(AdSdk network) {
        return !initialized ? DirectMediationAdNotVerifyReason.NOT_ANALYZED_SDK_NOT_INITIALIZED
                : Arrays.asList(configuration.getTargetedNetworks()).contains(network) ? null
                : DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED;
    }

    /** Opens the SDK's integration dashboard (DashboardActivity) for the given mediation, by its id. */
    public static void launchIntegrationDashboard(AdSdk mediation) {
        Intent intent = new Intent().setClassName(context, DASHBOARD_ACTIVITY);
        intent.putExtra("MEDIATION", mediation.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
