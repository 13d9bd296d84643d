package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;
import p.haeg.adnetwork.InneractiveActivities;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import p.haeg.adapter.config.AdConfigHelper;

/**
 * Adapter for Fyber interstitial VAST ads; finds the player view and tracks display WebViews once
 * an activity is attached.
 */
public class FyberInterstitialVastPlayer extends AdNetworkAdapterBase {

    public FyberConfig config;

    public FyberInterstitialVastPlayer(@NonNull AdNetworkParams2 adNetworkParams) {
        // The feature manager comes from a static method because it must exist before the super
        // constructor runs, when no instance field can be used yet.
        super(adNetworkParams, createFeatureManager(adNetworkParams) , false);
        // config is read by notifyPlayerDataReady and trackDisplay, so it is loaded here before
        // any activity callback can reach them.
        loadConfig();
        setupAdData(adNetworkParams.getAdData(), adNetworkParams.getAdConfig(), new VastContentDataEnricher());
    }

    private static FeatureManager createFeatureManager(@NonNull AdNetworkParams2 adNetworkParams) {
        return new FeatureManager(
                new AdNetworkParams(
                        adNetworkParams.getEventBus(),
                        adNetworkParams.getTimingConfig(),
                        AdSdk.FYBER,
                        InneractiveActivities.INSTANCE.getActivityClassNames(),
                        AdFormat.INTERSTITIAL,
                        adNetworkParams.getAdConfig().getSdk(),
                        adNetworkParams.getAdConfig().getPlacementId(),
                        new MediaTrackWrapper(
                                new MediaTrackInfo(
                                        AdSdk.FYBER,
                                        AdFormat.INTERSTITIAL,
                                        AdDataType.VAST,
                                        adNetworkParams.getTimingConfig(),
                                        AdObjectType.FYBER_INTERSTITIAL_VAST_AUDIO_TRACK,
                                        AdConfigHelper.getDispatcher(),
                                        AdConfigHelper.getConfigProvider(),
                                        AdObjectType.FYBER_INTERSTITIAL_VAST_AUDIO_TRACK.toString(),
                                        PlayerConfigOwner.AD,
                                        null

                                )
                        ),
                        null
                )
        );
    }

    @Override
    public void onAdReady(@Nullable Object fyberAdInstance) {
        loadAd(fyberAdInstance);
    }

    @Override
    public void createAdPlayer(Object adObject, MediatorExtraData mediatorExtraData) {
        // Casts the params' player config to FyberPlayerConfig; any other type throws
        // ClassCastException.
        player = new FyberVastPlayer(adObject, getAdSource(), mediatorExtraData, (FyberPlayerConfig) getParams().getPlayerConfig(), getEventBus());
    }

    @Override
    public void onActivityAttached(@Nullable Activity activity) {
        super.onActivityAttached(activity);
        // With a null activity neither the player-data event nor display tracking happens.
        if (activity != null) {
            notifyPlayerDataReady(activity);
            trackDisplay(activity);
        }
    }

    public final void notifyPlayerDataReady(Activity activity) {
        // The configured package keys go in as an array; when no matching view is found, no event
        // is posted.
        View playerView = ViewFinder.findView(activity, config.getPlayerConfig(AdDataType.VAST).getPlayerViewPackageKeys().toArray(new String[0]));
        if (playerView != null) {
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, playerView);
        }
    }

    public final void trackDisplay(Activity activity) {
        getWebViewExtractor().extract(
                new WebViewTask(
                        getParams().getTimingConfig(),
                        AdObjectType.FYBER_INTERSTITIAL_VAST_WEBVIEW,
                        activity,
                        config.getDisplayParams().getVastMD(),
                        webViewHolder,
                        FyberInterstitialVastPlayer.class,
                        "onAdDisplayed",
                        eventListener != null
                                ? eventListener.getPlaceholder()
                                : null,
                        null
                )
        );
    }

    /**
     * Replaces config with whatever the registry currently holds for Fyber interstitials.
     */
    public final void loadConfig() {
        config = (FyberConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.FYBER, AdFormat.INTERSTITIAL);
    }
}
