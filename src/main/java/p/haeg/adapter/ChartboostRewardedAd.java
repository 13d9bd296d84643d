/*
 * Adapter for Chartboost rewarded ads whose creative data is JSON. The constructor first builds a
 * parameter holder with a JSON media player config, then loads the Chartboost rewarded config,
 * then wraps the ad object. Load and display each schedule a webview extraction task tagged with
 * an event name. When an activity is shown, a SurfaceView found in it is dispatched as player
 * data. Data requests are answered from the ad context's data provider, and extractJson reads the
 * wrapper's data source.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public class ChartboostRewardedAd extends BaseAdNetworkAdapter {

    public ChartboostRewardedAd(@NonNull AdNetworkParams2 params) {
        // createAdWrapper is static because it must run inside the super call, before any instance
        // field exists.
        super(params, createAdWrapper(params), false);
        // Must precede any sendEvent, which reads chartboostConfig for the json md value.
        initConfig();
        initialize(params.getAdObject(), params.getExtraData(), null);
    }

    public static AdParamsHolder createAdWrapper(AdNetworkParams2 params) {
        AdNetworkParams transferParams = new AdNetworkParams(
                params.getBidResponseData(),
                params.getAdUnitConfig(),
                AdSdk.CHARTBOOST,
                AdSdkInfo.INSTANCE.getKnownPackages(),
                AdFormat.REWARDED,
                params.getExtraData().getMediationSdk(),
                params.getExtraData().getAdUnitId(),
                createPlayerConfig(params),
                null
        );
        return new AdParamsHolder(transferParams);
    }

    @Override
    public void onActivityShown(@Nullable Activity activity) {
        super.onActivityShown(activity);
        // The player surface is looked up by class name. No event is dispatched when no such view
        // is found.
        View view = ViewFinder.findViewByClass(activity, new String[]{"android.view.SurfaceView"});
        if (view != null) {
            getEventDispatcher().dispatch(AdEventType.ON_AD_PLAYER_DATA_READY, view);
        }
    }

    @Override
    @Nullable
    public Object onDisplayed(@Nullable Object ad) {
        // Display reuses the extraction path under its own event name and hands nothing back to
        // the caller.
        sendEvent(ad, "onAdDisplayedExcludeData");
        return null;
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        super.onAdLoaded(ad);
        sendEvent(ad, "onAdLoaded");
    }

    /**
     * Each call schedules a new task carrying the ad, the json md from config, the shared
     * webViewHolder and the event name. The data placeholder comes from the event listener, or is
     * null when no listener is set.
     */
    public final void sendEvent(Object ad, String eventType) {
        ExtractionScheduler scheduler = getExtractionScheduler();
        AdSettings.AdUnitConfig adUnitConfig = getAdContext().getAdUnitConfig();
        int jsonMd = chartboostConfig.getJsonConfig().getJsonMD();
        AdEventListener listener = this.adEventListener;
        scheduler.schedule(new WebViewExtractionTask(adUnitConfig, AdObjectType.CHARTBOOST_REWARDED_JSON_WEBVIEW, ad,
                jsonMd, webViewHolder, ChartboostRewardedAd.class, eventType,
                listener != null ? listener.getDataPlaceholder() : null, null));
    }

    @Nullable
    @Override
    public Object provideData(@Nullable Object postConfigProviderObject, @Nullable String className) {
        AdDataSource dataSource = getAdContext().getDataProvider();
        return dataSource != null ? dataSource.getData() : null;
    }

    @Nullable
    @Override
    public JSONObject extractJson(@NonNull Object ad) {
        AdDataSource dataSource = adWrapper.getDataSource();
        Object data = dataSource != null ? dataSource.getData() : null;
        // Any non-null data must be a JSONObject, since it is cast without a type check.
        return data != null ? (JSONObject) data : null;
    }

    public final void initConfig() {
        // The cast requires FeatureManager to return a ChartboostConfig for CHARTBOOST with
        // REWARDED.
        chartboostConfig = (ChartboostConfig) FeatureManager.getInstance().getConfig(
                AdSdk.CHARTBOOST, AdFormat.REWARDED);
    }

    public ChartboostConfig chartboostConfig;

    /**
     * Marks the data as JSON and the player config as owned by the ad. Player and track settings
     * come from AdConfigHelper.
     */
    public static MediaTrackConfig createPlayerConfig(AdNetworkParams2 params) {
        return new MediaPlayerConfig(new MediaTrackInfo(
                AdSdk.CHARTBOOST,
                AdFormat.REWARDED,
                AdDataType.JSON,
                params.getAdUnitConfig(),
                AdObjectType.CHARTBOOST_REWARDED_MEDIA_PLAYER,
                AdSettings.AdConfigHelper.getPlayerSettings(), AdSettings.AdConfigHelper.getTrackSettings(),
                null,
                PlayerConfigOwner.AD,
                null
        ));
    }

    @Override
    public void initAdWrapper(Object obj, MediatorExtraData extraData) {
        // A failure here is logged, and the assignment does not happen, so adWrapper keeps its
        // earlier value.
        try {
            adWrapper = new ChartboostAdWrapper(obj, getAdState(), extraData,
                    AdNetworkData.REWARDED_AD_JSON, (AdEventListener2) getAdContext().getDataProvider(), getEventDispatcher());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }
}
