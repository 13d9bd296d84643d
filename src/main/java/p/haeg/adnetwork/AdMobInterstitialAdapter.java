package p.haeg.adnetwork;

import android.app.Activity;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Tracks an AdMob interstitial. It finds the player surface and web content once the ad activity
 * is shown.
 */
public class AdMobInterstitialAdapter extends AdAdapter  {


    public WidgetSource player;

    public AdMobInterstitialAdapter(@NonNull MediationAdSession params) {
        super(
                params,
                new FeaturesController(createFeaturesParams(params)),
                false
        );

        // player must be set before any trackEvent call, since trackEvent dereferences it.
        loadPlayer();

        requestAd(params.getAd(),params.getMediatorExtraData(),null,null);

    }

    /**
     * Builds the features for AdMob interstitials, watching the activity named here. The muter
     * targets the interstitial audio-track object type.
     */
    private static FeaturesParams createFeaturesParams(MediationAdSession adRequest) {
        return new FeaturesParams(
                adRequest.getEventBus(),
                adRequest.getScope(),
                AdSdk.ADMOB,
                JsonUtils.splitString("com.google.android.gms.ads.AdActivity"),
                AdFormat.INTERSTITIAL,
                adRequest.getMediatorExtraData().getAdSdk(),
                adRequest.getMediatorExtraData().getAdUnitId(),
                new AudioTrackVolumeMuter(new PlayerParams(
                        AdSdk.ADMOB,
                        AdFormat.INTERSTITIAL,
                        AdDataType.UNKNOWN,
                        adRequest.getScope(),
                        AdObjectType.ADMOB_INTERSTITIAL_AUDIO_TRACK,
                        rk.n0_2.a,
                        wk.m.a,
                        AdObjectType.ADMOB_INTERSTITIAL_AUDIO_TRACK.toString(),
                        PlayerConfigOwner.AD,
                        null
                )),
                null
        );
    }

    /**
     * Runs web view extraction on the given object, tagged with the callback name in method. The
     * ad response is passed only when adTracker exists.
     */
    public final void trackEvent(Object adObject, String method) {
        getCleanupTasks().extract(
                new WebViewExtractorParams(getSession().getScope(),
                        AdObjectType.ADMOB_INTERSTITIAL_WEBVIEW,
                        adObject,
                        player.getConfig().getActualMd(adUnit.getMdSource(), AdFormat.INTERSTITIAL),
                        blockingHandler,
                        AdMobInterstitialAdapter.class,
                        method,
                adTracker != null ? adTracker.getAdResponse() : null,
                        null
                ));
    }

    @Override
    public void createAdUnit(Object adObject, MediatorExtraData wrapper) {
        try {
            adUnit = new AdMobAdapter(
                    adObject,
                    getAdNetworkParams(),
                    getEventBus(),
                    adFormat,
                    wrapper,
                    (MetaDataExtractor) getMediatorExtraData().getAdSdk()
            );
        } catch (Exception e) {
            // A failed construction is only logged, and adUnit keeps its previous value, which may
            // be null.
            Logger2.logException(e);
        }

    }

    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        super.onActivityDisplayed(activity);
        // A null activity still reaches super but skips player registration and tracking.
        if (activity == null) {
            return;
        }
        registerPlayerView(activity);

        trackEvent(activity, "onAdDisplayed");
    }

    public final void registerPlayerView(Activity activity) {
        // Each listener produced is posted as player data. Null listeners are dropped in
        // addPlayerListener.
        ObjectFactory.create(
                AdObjectType.ADMOB_INTERSTITIAL_EXO_PLAYER,
                TextureView.SurfaceTextureListener.class,
                activity,
                3, listener -> addPlayerListener((TextureView.SurfaceTextureListener) listener)
        );
    }

    @Override
    public void stopTracking() {
        // The player config is reloaded before adUnit is notified of the update.
        loadPlayer();
        adUnit.onConfigUpdated();
    }

    @Override
    public void onAdLoaded(Object data) {
        super.onAdLoaded(data);
        trackEvent(data, "onAdLoaded");
    }

    public final void loadPlayer() {
        player = (WidgetSource) AdSdkRegistry.getInstance().getConfig(
                AdSdk.ADMOB,
                AdFormat.INTERSTITIAL
        );
    }

    private void addPlayerListener(TextureView.SurfaceTextureListener listener) {
        if (listener != null) {
            getEventBus().post(
                    AdEventType.ON_AD_PLAYER_DATA_READY,
                    listener
            );
        }
    }
}
