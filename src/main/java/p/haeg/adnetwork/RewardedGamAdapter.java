package p.haeg.adnetwork;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class RewardedGamAdapter extends AdAdapter {

    public GamRewardedProvider rewardedLoader;

    public ExoplayerPollingController viewTracker;

    public RewardedGamAdapter(@NonNull MediationAdSession adRequest) {
        // The features controller is built in a static helper because instance fields cannot be
        // used before super() returns.
        super(adRequest, new FeaturesController(buildFeaturesParams(adRequest)), false);
        // rewardedLoader must be set before setupAd, because createAd passes it into
        // JsonAdHandler.
        loadRewardedProvider();
        setupAd(adRequest.getAdObject(), adRequest.getExtraData(),AdHtmlType.REWARDED_AD_HTML,null);
    }

    private static FeaturesParams buildFeaturesParams(MediationAdSession adRequest) {
        EventBus foregroundListenerHandler = adRequest.getEventBus();
        return new FeaturesParams(
                foregroundListenerHandler,
                adRequest.getScope(),
                AdSdk.GAM,
                ListFactory.splitString("com.google.android.gms.ads.AdActivity"),
                AdFormat.REWARDED,
                adRequest.getExtraData().getMediatorSdk(),
                adRequest.getExtraData().getAdUnitId(),
                new AudioTrackVolumeMuter(
                        new PlayerParams(
                                AdSdk.GAM,
                                AdFormat.REWARDED,
                                AdDataType.UNKNOWN,
                                adRequest.getScope(),
                                AdObjectType.GAM_REWARDED_AUDIO_TRACK,
                                AdNetworkDefaults.DEFAULT,
                                AdRegistry.DEFAULT,
                                AdObjectType.GAM_REWARDED_AUDIO_TRACK.toString(),
                                PlayerConfigOwner.AD,
                                null
                        )
                ),
                null
        );
    }

    @Override
    public void createAd(Object ad, MediatorExtraData extraData) {
        this.adUnit = new JsonAdHandler(
                ad,
                getHandlerContext(),
                extraData,
                this.rewardedLoader,
                AdFormat.REWARDED,
                AdObjectType.GAM_REWARDED_JSON,
                getHandlerParams()
        );
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        try {
            super.onAdActivityDisplayed(activity);
            // The registry may hold no GAM rewarded config, leaving rewardedLoader null; in that
            // case no polling starts.
            if (rewardedLoader != null) {
                viewTracker = new ExoplayerPollingController(
                        rewardedLoader.getDataConfig(),
                        rewardedLoader.getPlayerConfig(),
                        getSession().getScope(),
                        getSession().getEventBus()
                );
                // Every displayed activity gets a new controller, and polling restarts against
                // that activity.
                viewTracker.restartPolling(activity);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void stopTracking() {
        // This only refreshes the provider config. viewTracker keeps running until destroy.
        loadRewardedProvider();
    }

    @Override
    public void onAdLoaded(Object object) {
        super.onAdLoaded(object);
        AdObjectType webViewType = AdObjectType.GAM_REWARDED_WEBVIEW;
        // Unlike onAdActivityDisplayed, this assumes rewardedLoader is non-null.
        Integer md = this.rewardedLoader
                .getWebViewConfig()
                .getActualMd(adUnit.getAdSdk(), AdFormat.REWARDED);
        // The WebView search runs asynchronously, and any match is handed to blockingHandler.
        ObjectFactory.findObjectAsync(
                webViewType,
                WebView.class,
                object,
                md,
                blockingHandler::onWebViewFound
        );
    }

    public final void loadRewardedProvider() {
        rewardedLoader = (GamRewardedProvider) AdSdkRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED);
    }

    @Override
    public void destroy() {
        // Polling stops before the base class tears down the session that the controller was built
        // from.
        if (viewTracker != null) {
            viewTracker.stopPolling();
            viewTracker = null;
        }
        super.destroy();
    }
}
