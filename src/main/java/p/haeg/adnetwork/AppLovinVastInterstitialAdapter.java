/*
 * Tracks AppLovin VAST interstitials. The constructor builds features from the MAX supported
 * activities and an audio-track muter, creates a dispatcher keyed by the mediator SDK, loads the
 * VAST player config, then calls setupAd. On load, the ad is held weakly in an AdObjectController
 * before the base class handles it. When the ad activity appears, the player view named in the
 * config is posted as player data, and web views are extracted using the VAST data and the
 * tracker's ad response. Release hands the player's network details to the dispatcher; destroy
 * releases the object holder after the base teardown.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.Dispatchers;
import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AdObjectType;

public class AppLovinVastInterstitialAdapter extends AbstractAdNetworkParams {


    /**
     * Keyed by the SDK in the session's extra data; used only in release.
     */
    public final AdNetworkDispatcher playerTracker;
    public AppLovinVastPlayer vastPlayer;
    /**
     * Null until onAdLoaded builds it successfully, and null again after releaseObjectHolder.
     */
    public AdObjectController objectHolder;

    public AppLovinVastInterstitialAdapter(@NonNull MediationAdSession adRequest) {
        super(
                adRequest,
                buildAdParams(adRequest),
                false
        );

        playerTracker = new AdNetworkDispatcher(adRequest.getMediatorExtraData().getAdSdk());

        // Loaded before setupAd; trackDisplay and release both dereference vastPlayer.
        loadVastPlayer();

        setupAd(adRequest.getAd(), adRequest.getMediatorExtraData(), null, null);

    }

    public static FeaturesController buildAdParams(MediationAdSession adRequest) {
        return new FeaturesController(
                new FeaturesParams(
                        adRequest.getEventBus(),
                        adRequest.getScope(),
                        AdSdk.APPLOVIN,
                        MaxAdUtils.INSTANCE.getSupportedActivities(),
                        AdFormat.INTERSTITIAL,
                        adRequest.getMediatorExtraData().getAdSdk(),
                        adRequest.getMediatorExtraData().getAdUnitId(),
                        buildPlayerParams(adRequest),
                        null
                )

        );
    }

    public static AdLifecycleObserver buildPlayerParams(MediationAdSession adRequest) {
        // The muter targets the VAST audio-track object type and receives both the default and the
        // main coroutine dispatchers.
        return new AudioTrackVolumeMuter(new PlayerParams(
                AdSdk.APPLOVIN,
                AdFormat.INTERSTITIAL,
                AdDataType.VAST,
                adRequest.getScope(),
                AdObjectType.APPLOVIN_INTERSTITIAL_VAST_AUDIO_TRACK,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                AdObjectType.APPLOVIN_INTERSTITIAL_VAST_AUDIO_TRACK.toString(),
                PlayerConfigOwner.AD,
                null
        ));
    }

    @Override
    public void createAdUnit(Object adObject, MediatorExtraData wrapper) {
        // Only with the ad, its extra data and the session's meta-data extractor; else the unit stays.
        if (adObject != null && wrapper != null && getParams().getAdView() != null) {
            adUnit = new AdUnitNew(
                    adObject,
                    null,
                    AdFormat.INTERSTITIAL,
                    wrapper,
                    (MetaDataExtractor) getParams().getAdView(),
                    getFeatures()
            );
        }
    }

    @Override
    public void onAdActivityDisplayed(@NonNull Activity activity) {
        super.onAdActivityDisplayed(activity);
        trackDisplay(activity);
    }

    public final void trackDisplay(Activity activity) {
        // A null activity skips both the player-view post and the web view extraction.
        if (activity == null) {
            return;
        }

        // The configured package keys become a String array for the lookup; if no view matches,
        // nothing is posted.
        View playerView = ViewFinder.findView(
                activity,
                vastPlayer.getPlayerConfig(AdDataType.VAST).getPlayerViewPackageKeys().toArray(new String[0])
        );
        if (playerView != null) {
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, playerView);
        }

        // The tracker's ad response is passed only when it is an AdParams; any other value, or
        // null, goes through as null.
        getWebViewExtractor().extract(
                new WebViewExtractorParams(
                        getParams().getScope(),
                        AdObjectType.APPLOVIN_INTERSTITIAL_VAST_WEBVIEW,
                        activity,
                        vastPlayer.getVastMD(),
                        blockingHandler::setWebView,
                        AppLovinVastInterstitialAdapter.class,
                        "onAdDisplayed",
                        adTracker.getAdResponse() instanceof AdParams ? (AdParams) adTracker.getAdResponse() : null,
                        null
                ));


    }

    @Override
    public void release() {
        super.release();
        // Runs after the base release and reads vastPlayer, so the config must have been loaded.
        playerTracker.dispatchByNetwork(vastPlayer.getAdNetworkDetails(), getParams().getMediatorExtraData());
    }

    public final void releaseObjectHolder() {
        // The field is read once into a local and then cleared, so a second call does nothing.
        AdObjectController objectHolder = this.objectHolder;
        if (objectHolder != null) {
            objectHolder.release();
            this.objectHolder = null;
        }
    }

    public final void loadVastPlayer() {
        vastPlayer = (AppLovinVastPlayer) AdSdkRegistry.getInstance().getConfig(
                AdSdk.APPLOVIN,
                AdFormat.INTERSTITIAL
        );
    }


    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // The holder is built before the base class handles the load; the WeakReference lets the
        // ad object be collected while the holder exists.
        createObjectHolder(new WeakReference<Object>(ad));
        super.onAdLoaded(ad);
    }

    public final void createObjectHolder(WeakReference<Object> adObject) {
        try {
            // If construction throws, the exception is logged and objectHolder keeps its previous
            // value.
            objectHolder = new AdObjectController(
                    getEventBus(),
                    adObject,
                    AdFormat.INTERSTITIAL,
                    AdObjectType.APPLOVIN_INTERSTITIAL_OBJECT,
                    (MetaDataExtractor) getParams().getMetaDataExtractor()
            );

        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The object holder is released only after the base teardown has run.
        releaseObjectHolder();
    }
}
