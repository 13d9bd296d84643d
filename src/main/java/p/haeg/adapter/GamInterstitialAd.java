/*
 * Adapts a Google Ad Manager interstitial. The constructor registers the ads activity class and a
 * media-track wrapper for MRAID interstitial audio, then loads the GAM interstitial config and the
 * ad object. When the ad loads, the result is searched asynchronously for a WebView. When an
 * activity is attached, the activity is searched for the ExoPlayer's SurfaceTextureListener.
 * setSurfaceListener dispatches a found listener as player data ready, and resumeMonitor reloads
 * the config and resumes the handler.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;

import android.app.Activity;
import android.view.TextureView;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import p.haeg.adapter.AdConfigs.AdConfigHelper;

public class GamInterstitialAd extends BaseAdAdapter {

    public GamInterstitialConfig sdkAd;

    public GamInterstitialAd(@NonNull AdNetworkParams params) {
        super(params, new FeatureManager(new FeatureParams(
                params.getLifecycle(), params.getTimingConfig(), AdSdk.GAM,
                BiddingHelper.listOf("com.google.android.gms.ads.AdActivity"),
                AdFormat.INTERSTITIAL, params.getMediationInfo().getMediationSdk(), params.getMediationInfo().getAdUnitId(),
                new MediaTrackWrapper(new MediaTrackInfo(
                        AdSdk.GAM, AdFormat.INTERSTITIAL, AdDataType.MRAID,
                        params.getTimingConfig(), AdObjectType.GAM_INTERSTITIAL_AUDIO_TRACK,
                        AdConfigHelper.getPlayerSettings(), AdConfigHelper.getTrackSettings(),
                        AdObjectType.GAM_INTERSTITIAL_AUDIO_TRACK.toString(), PlayerConfigOwner.AD, null)),
                null
        )), false);
        // sdkAd is loaded first because createAdHandler passes it to the handler and onAdLoaded
        // reads its WebView config.
        loadSdkAd();
        loadAdObject(params.getAdObject(), params.getMediationInfo(), null, null);
    }

    @Override
    public void createAdHandler(Object adObject, MediatorExtraData data) {
        this.adObject = new GamInterstitialHandler(adObject, getAdInfo(), data, this.sdkAd, getEventDispatcher());
    }

    @Override
    public void onActivityAttached(@Nullable Activity activity) {
        super.onActivityAttached(activity);
        trackExoPlayer(activity);
    }

    public final void trackExoPlayer(Activity activity) {
        if (activity == null) {
            return;
        }
        // The search runs asynchronously, so any listener arrives later through the callback
        // rather than as a return value.
        AdObjectLocator2.locateAsync(AdObjectType.GAM_INTERSTITIAL_EXO_PLAYER, TextureView.SurfaceTextureListener.class, activity, 3, new AdCallbackFactory.c(this, 16));
    }

    /**
     * Static entry point that forwards to the private registerPlayerListener.
     */
    public static void setSurfaceListener(GamInterstitialAd adapter, TextureView.SurfaceTextureListener listener) {
        adapter.registerPlayerListener(listener);
    }

    private void registerPlayerListener(TextureView.SurfaceTextureListener listener) {
        // A search that found nothing yields null, which is ignored instead of dispatched.
        if (listener == null) {
            return;
        }
        getEventDispatcher().dispatch(AdEventType.ON_AD_PLAYER_DATA_READY, listener);
    }

    @Override
    public void resumeMonitor() {
        loadSdkAd();
        // adObject must already exist, since it is resumed right after the config reload.
        this.adObject.onResume();
    }

    @Override
    public void onAdLoaded(Object result) {
        super.onAdLoaded(result);
        // Searches the loaded result for a WebView using the config's md value and reports to the
        // ad controller through the callback.
        AdObjectLocator2.locateAsync(AdObjectType.GAM_INTERSTITIAL_WEBVIEW, WebView.class, result, this.sdkAd.getWebViewConfig().getMd(), new AdCallbackFactory.c(this.adController, 1));
    }


    public final void loadSdkAd() {
        this.sdkAd = (GamInterstitialConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.INTERSTITIAL);
    }

}
