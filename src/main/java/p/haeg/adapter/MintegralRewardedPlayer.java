package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

import p.haeg.adapter.config.AdConfigHelper;
import p.haeg.adapter.function.ResultCallback;
import p.haeg.adapter.result.VoidResult;

/**
 * Adapter for Mintegral rewarded ads whose data is JSON; the loaded callback is held back until a
 * display WebView is found.
 */
public class MintegralRewardedPlayer extends BaseAdapter2 {
    public MintegralRewardedConfig playerConfig;

    public MintegralRewardedPlayer(@NonNull AdNetworkParams2 params) {
        // The feature manager comes from a static method because it must exist before the super
        // constructor runs.
        super(params, createFeatureManager(params), false);
        // playerConfig is read by createAdPlayer and trackRewardedDisplay, so it is loaded here
        // before either can run.
        loadPlayerConfig();
        setupAdData(params.getAdData(), params.getAdConfig(), null);
    }

    public static FeatureManager createFeatureManager(AdNetworkParams2 params) {
        return new FeatureManager(
                new AdNetworkParams(
                        params.getEventBus(),
                        params.getTimingConfig(),
                        AdSdk.MINTEGRAL,
                        BidderNames.INSTANCE.get(),
                        AdFormat.REWARDED,
                        params.getAdConfig().getSdk(),
                        params.getAdConfig().getPlacementId(),
                        createRewardedConfig(params),
                        null
                )
        );
    }

    public final void loadPlayerConfig() {
        playerConfig = (MintegralRewardedConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.MINTEGRAL, AdFormat.REWARDED);
    }

    public static MediaTrackConfig createRewardedConfig(AdNetworkParams2 params) {
        return new PlayerController(
                new MediaTrackInfo(
                        AdSdk.MINTEGRAL,
                        AdFormat.REWARDED,
                        AdDataType.JSON,
                        params.getTimingConfig(),
                        AdObjectType.MINTEGRAL_REWARDED_PLAYER,
                        AdConfigHelper.getDispatcher(),
                        AdConfigHelper.getConfigProvider(),
                        AdObjectType.MINTEGRAL_REWARDED_PLAYER.toString(),
                        PlayerConfigOwner.AD,
                        null

                )
        );
    }

    @Override
    public void onAdReady(@Nullable Object adObject) {
        loadAd(adObject);
    }

    @Override
    public void createAdPlayer(Object adObject, MediatorExtraData mediatorExtraData) {
        player = new MintegralAdPlayer(adObject, getAdSource(), mediatorExtraData, playerConfig, getEventBus());
    }

    @Override
    public void onActivityAttached(@Nullable Activity activity) {
        super.onActivityAttached(activity);
        if (activity == null) return;
        // The activity itself is posted as the player data.
        getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, activity);
        // No load callback is passed, so this display tracking does not finish a load.
        trackRewardedDisplay(activity, null);
    }

    @Override
    public void onAdLoaded(@Nullable Object loadedInstance) {
        // For an Activity, the load is completed only after a WebView is found, via
        // onWebViewLoaded; any other instance goes straight to the base class.
        if (loadedInstance instanceof Activity) {
            trackRewardedDisplay((Activity) loadedInstance, this::onWebViewLoaded);
        } else {
            super.onAdLoaded(loadedInstance);
        }
    }

    @Nullable
    @Override
    public Object resolveAdData(@Nullable Object adObject, @Nullable String placementId) {
        // Returns the ad object unchanged; placementId is not used.
        return adObject;
    }

    @Nullable
    @Override
    public Object getAdResponse(@Nullable Object adObject) {
        // The response comes from the ad config, not from adObject.
        return getParams().getAdConfig().getResponse();
    }

    @Nullable
    @Override
    public JSONObject getAdData(@NonNull Object adObject) {
        // Player data is cast to JSONObject, to match the JSON data type; a non-JSON value would
        // throw ClassCastException, and null is returned as null.
        Object data = player.getPlayerState().getData();
        if (data != null) {
            return (JSONObject) data;
        } else {
            return null;
        }
    }

    public final void trackRewardedDisplay(Activity activity, @Nullable ResultCallback<WebView, VoidResult> onLoadSuccess) {
        getWebViewExtractor().extract(
                new WebViewTask(
                        getParams().getTimingConfig(),
                        AdObjectType.MINTEGRAL_REWARDED_JSON_WEBVIEW,
                        activity,
                        playerConfig.getDisplayParams().getJsonMD(),
                        webViewHolder,
                        MintegralRewardedPlayer.class,
                        "onAdDisplayed",
                        eventListener != null
                                ? eventListener.getPlaceholder()
                                : null,
                        onLoadSuccess
                )
        );
    }

    public final VoidResult onWebViewLoaded(@Nullable WebView webView) {
        // Calls the base implementation directly, so this class's Activity check in onAdLoaded is
        // skipped.
        MintegralRewardedPlayer.super.onAdLoaded(webView);
        return VoidResult.INSTANCE;
    }
}
