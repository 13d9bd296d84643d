/*
 * Adapter for Google Ad Manager rewarded ads. It builds the features controller with the GAM ad
 * activity name, loads the GAM rewarded config from the registry, and sets up the ad unit with a
 * GAM rewarded JSON extractor. When the ad loads, every WebView found in the ad object goes to
 * blockingHandler. When the ad activity is shown, ExoPlayer polling restarts for that activity.
 * Both of these steps are skipped while the registry returns no config, and destroy stops polling
 * before the base teardown.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AdObjectType;

public class RewardedGamAdapter extends AdAdapter {

    public GamRewardedProvider rewardedLoader;

    public ExoplayerPollingController viewTracker;

    public RewardedGamAdapter(@NonNull MediationAdSession adRequest) {
        super(adRequest, new FeaturesController(buildFeaturesParams(adRequest)), false);
        // rewardedLoader is set before setupAd, so the ad's load finds the config.
        loadRewardedProvider();
        setupAd(adRequest.getAd(), adRequest.getMediatorExtraData(),null,null);
    }

    /**
     * Static because it runs inside the super call, where instance methods cannot yet be used.
     */
    private static FeaturesParams buildFeaturesParams(MediationAdSession adRequest) {
        EventBus foregroundListenerHandler = adRequest.getEventBus();
        return new FeaturesParams(
                foregroundListenerHandler,
                adRequest.getScope(),
                AdSdk.GAM,
                JsonUtilsKt.splitString("com.google.android.gms.ads.AdActivity"),
                AdFormat.REWARDED,
                adRequest.getMediatorExtraData().getMediatorSdk(),
                adRequest.getMediatorExtraData().getAdUnitId(),
                // The rewarded ad's audio-track muter (AudioTrackVolumeMuter) stays out: the player config it reads
                // (audio-track delays and depth) is not in the tree.
                new ObserverHandler(),
                null
        );
    }

    @Override
    public void createAdUnit(Object ad, MediatorExtraData extraData) {
        this.adUnit = new AdUnitNew(
                ad,
                null,
                AdFormat.REWARDED,
                extraData,
                new AdDataExtractor<>(AdSdk.GAM, AdFormat.REWARDED, AdObjectType.GAM_REWARDED_JSON, null),
                getFeatures()
        );
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        try {
            super.onAdActivityDisplayed(activity);
            if (rewardedLoader != null) {
                // The previous poller is stopped before a new one replaces it, so two never run at
                // once. Setup exceptions are logged, not thrown to the caller.
                if (viewTracker != null) {
                    viewTracker.stopPolling();
                }
                viewTracker = new ExoplayerPollingController(
                        rewardedLoader.getDataConfig(),
                        rewardedLoader.getPlayerConfig(),
                        getParams().getScope(),
                        getParams().getEventBus()
                );
                viewTracker.restartPolling(activity);
            }
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    /**
     * Only refreshes the config from the registry; the poller keeps running until destroy.
     */
    @Override
    public void stopTracking() {
        loadRewardedProvider();
    }

    @Override
    public void onAdLoaded(Object object) {
        super.onAdLoaded(object);
        AdObjectType webViewType = AdObjectType.GAM_REWARDED_WEBVIEW;
        // As in onAdActivityDisplayed, a null rewardedLoader means no WebView scanning.
        if (this.rewardedLoader == null) {
            return;
        }
        // Resolved for the current mediator and the rewarded format, then passed to the WebView
        // search.
        Integer md = this.rewardedLoader
                .getWebViewConfig()
                .getActualMd(getParams().getMediatorExtraData().getMediatorSdk(), AdFormat.REWARDED);
        // Any WebView match is handed to blockingHandler.
        ObjectFactory.findAll(
                webViewType,
                WebView.class,
                object,
                md,
                webView -> { blockingHandler.addWebView(webView); return kotlin.Unit.INSTANCE; }
        );
    }

    public final void loadRewardedProvider() {
        // Stores null when no GAM rewarded config is registered, which turns off the load and
        // display steps above.
        rewardedLoader = (GamRewardedProvider) AdSdkRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED);
    }

    @Override
    public void destroy() {
        if (viewTracker != null) {
            viewTracker.stopPolling();
            viewTracker = null;
        }
        super.destroy();
    }
}
