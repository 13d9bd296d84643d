/*
 * Tracks AdMob interstitials. The constructor builds a features controller that watches the AdMob
 * ad activity, then loads the interstitial player config from AdSdkRegistry, then calls setupAd.
 * When the ad loads, and again when its activity is shown, web view extraction runs with the
 * config's data and passes any web view found to blockingHandler. On display it also finds
 * SurfaceTextureListener objects in the activity and posts each one on the event bus as player
 * data. Stopping tracking reloads the config before the base class tears down.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AdObjectType;

public class AdMobInterstitialAdapter extends AdAdapter  {



    /**
     * Set by loadPlayer; trackEvent dereferences it, so it must be loaded before any tracking
     * call.
     */
    public WidgetSource player;

    public AdMobInterstitialAdapter(@NonNull MediationAdSession params) {
        super(
                params,
                new FeaturesController(createFeaturesParams(params)),
                false
        );

        // The config is loaded before setupAd, so it is in place before any tracking reads it.
        loadPlayer();

        setupAd(params.getAd(),params.getMediatorExtraData(),null,null);

    }

    /**
     * Builds the features for AdMob interstitials, watching the activity named here.
     */
    private static FeaturesParams createFeaturesParams(MediationAdSession adRequest) {
        return new FeaturesParams(
                adRequest.getEventBus(),
                adRequest.getScope(),
                AdSdk.ADMOB,
                JsonUtilsKt.splitString("com.google.android.gms.ads.AdActivity"),
                AdFormat.INTERSTITIAL,
                adRequest.getMediatorExtraData().getAdSdk(),
                adRequest.getMediatorExtraData().getAdUnitId(),
                // The interstitial's audio-track muter (AudioTrackVolumeMuter) stays out: the player config it reads
                // (audio-track delays and depth) is not in the tree.
                new ObserverHandler(),
                null
        );
    }

    /**
     * Runs web view extraction on the given object, tagged with the callback name in method; the
     * web view found is the one a block acts on.
     */
    public final void trackEvent(Object adObject, String method) {
        // The config part used is picked by the mediator SDK from the session's extra data and the
        // interstitial format.
        getWebViewExtractor().extract(
                new WebViewExtractorParams(getParams().getScope(),
                        AdObjectType.ADMOB_INTERSTITIAL_WEBVIEW,
                        adObject,
                        player.getConfig().getActualMd(getParams().getMediatorExtraData().getMediatorSdk(), AdFormat.INTERSTITIAL),
                        blockingHandler::setWebView,
                        AdMobInterstitialAdapter.class,
                        method,
                null,
                        null
                ));
    }

    @Override
    public void createAdUnit(Object adObject, MediatorExtraData wrapper) {
        try {
            // A failure in construction is logged and leaves adUnit as it was.
            adUnit = new AdUnitNew(
                    adObject,
                    null,
                    AdFormat.INTERSTITIAL,
                    wrapper,
                    (MetaDataExtractor) getParams().getMetaDataExtractor(),
                    getFeatures()
            );
        } catch (Exception e) {
            AdLogger.logException(e);
        }

    }

    @Override
    public void onAdActivityDisplayed(@NonNull Activity activity) {
        super.onAdActivityDisplayed(activity);
        // The base class sees the activity even when it is null; only the player and web view
        // lookups are skipped.
        if (activity == null) {
            return;
        }
        registerPlayerView(activity);

        trackEvent(activity, "onAdDisplayed");
    }

    public final void registerPlayerView(Activity activity) {
        // Searches the activity for objects of this listener type; each one found goes to
        // addPlayerListener. The lambda returns Unit to fit the Kotlin callback.
        ObjectFactory.findAll(
                AdObjectType.ADMOB_INTERSTITIAL_EXO_PLAYER,
                TextureView.SurfaceTextureListener.class,
                activity,
                3, listener -> { addPlayerListener(listener); return kotlin.Unit.INSTANCE; }
        );
    }

    @Override
    public void stopTracking() {
        // The player config is reloaded before the ad unit goes.
        loadPlayer();
        super.stopTracking();
    }

    @Override
    public void onAdLoaded(Object data) {
        super.onAdLoaded(data);
        // Extraction runs on the loaded ad object after the base class has handled the load.
        trackEvent(data, "onAdLoaded");
    }

    public final void loadPlayer() {
        // The registry's entry for AdMob interstitial must be a WidgetSource, or this cast throws.
        player = (WidgetSource) AdSdkRegistry.getInstance().getConfig(
                AdSdk.ADMOB,
                AdFormat.INTERSTITIAL
        );
    }

    private void addPlayerListener(TextureView.SurfaceTextureListener listener) {
        // Null listeners are dropped, so the event bus never gets a null payload.
        if (listener != null) {
            getEventBus().post(
                    AdEventType.ON_AD_PLAYER_DATA_READY,
                    listener
            );
        }
    }
}
