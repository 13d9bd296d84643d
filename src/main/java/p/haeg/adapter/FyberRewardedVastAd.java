/*
 * Adapter for Fyber rewarded ads whose content is VAST. A static helper builds parameters with the
 * Inneractive activity class names and an audio-track player config. The Fyber rewarded VastConfig
 * is then loaded, and initialize wraps the ad object together with a VastContentDataEnricher.
 * After load, the ad's WebView is searched asynchronously and handed to the shared webViewHolder.
 * When an activity appears, a player view matched by the configured package keys is dispatched as
 * player data.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;
import p.haeg.adnetwork.InneractiveActivities;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class FyberRewardedVastAd extends AdNetworkAdapterBase {

    public FyberRewardedVastAd(@NonNull AdNetworkParams2 params) {
        super(params, createAdWrapper(params), false);
        // Must run before onActivityShown or onAdLoaded, since both read vastConfig.
        initVastConfig();
        initialize(params.getAdObject(), params.getExtraData(), new VastContentDataEnricher());
    }

    private static AdParamsHolder createAdWrapper(AdNetworkParams2 params) {
        AdNetworkParams transferParams = new AdNetworkParams(
                params.getBidResponseData(),
                params.getAdUnitConfig(),
                AdSdk.FYBER,
                InneractiveActivities.INSTANCE.getActivityClassNames(),
                AdFormat.REWARDED,
                params.getExtraData().getMediationSdk(),
                params.getExtraData().getAdUnitId(),
                createPlayerConfig(params),
                null
        );
        return new AdParamsHolder(transferParams);
    }

    @Override
    public void initAdWrapper(Object obj, MediatorExtraData extraData) {
        // The data provider is cast to VastAdData. Unlike the Chartboost adapter, a failure here
        // is not caught.
        vastAdWrapper = new VastAdWrapper(obj, getAdState(), extraData, (VastAdData) getAdContext().getDataProvider(), getEventDispatcher());
    }

    @Override
    public void onActivityShown(@Nullable Activity activity) {
        super.onActivityShown(activity);
        // Package keys come from the VAST player config. Turning them into an array lets the
        // finder match a view under any of them.
        View view = ViewFinder.findViewByPackage(activity, vastConfig.getPlayerConfig(AdDataType.VAST).getPlayerViewPackageKeys().toArray(new String[]{}));
        if (view != null) {
            getEventDispatcher().dispatch(AdEventType.ON_AD_PLAYER_DATA_READY, view);
        }
    }

    @Override
    public void handleAd(@Nullable Object ad) {
        processAd(ad);
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        super.onAdLoaded(ad);
        AdObjectType viewObjectType = AdObjectType.FYBER_REWARDED_VAST_WEBVIEW;
        Integer vastMd = vastConfig.getVastSettings().getVastMD();
        WebViewHolder holder = webViewHolder;
        // holder::onWebViewFound binds the holder captured above. If webViewHolder is later
        // replaced, the found view still goes to the earlier holder.
        AdObjectLocator2.findAsync(
                viewObjectType,
                WebView.class,
                ad,
                vastMd,
                holder::onWebViewFound
        );
    }

    public final void initVastConfig() {
        vastConfig = (VastConfig) FeatureManager.getInstance().getConfig(
                AdSdk.FYBER, AdFormat.REWARDED);
    }

    public VastConfig vastConfig;

    /**
     * The audio track object type also supplies the tag string, through its toString.
     */
    private static MediaTrackWrapper createPlayerConfig(AdNetworkParams2 params) {
        MediaTrackInfo trackInfo = new MediaTrackInfo(
                AdSdk.FYBER,
                AdFormat.REWARDED,
                AdDataType.VAST,
                params.getAdUnitConfig(),
                AdObjectType.FYBER_REWARDED_VAST_AUDIO_TRACK,
                AdSettings.AdConfigHelper.getPlayerSettings(), AdSettings.AdConfigHelper.getTrackSettings(),
                AdObjectType.FYBER_REWARDED_VAST_AUDIO_TRACK.toString(),
                PlayerConfigOwner.AD,
                null
        );
        MediaTrackWrapper trackWrapper = new MediaTrackWrapper(trackInfo);
        return trackWrapper;
    }

}
