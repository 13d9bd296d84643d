/*
 * Adapts an interstitial VAST ad from AdSdk.FYBER to the shared AdAdapter pipeline. The
 * constructor builds a FeaturesController whose media-player muter targets the VAST audio track,
 * then loads the registry config, then sets up the ad. When the ad's activity is shown, the player
 * view is located from the config's package keys and posted on the event bus. The same activity is
 * then handed to the web view extractor, so a web view it finds reaches blockingHandler.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdAdapter;
import p.haeg.adnetwork.AdEventType;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.AdSdkResolver;
import p.haeg.adnetwork.AdUnitNew;
import p.haeg.adnetwork.FeaturesController;
import p.haeg.adnetwork.FeaturesParams;
import p.haeg.adnetwork.FyberRewardedAdConfig;
import p.haeg.adnetwork.FyberVastMetaDataExtractor;
import p.haeg.adnetwork.MediaPlayerMuter;
import p.haeg.adnetwork.MediationAdSession;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.PlayerParams;
import p.haeg.adnetwork.ViewFinder;
import p.haeg.adnetwork.WebViewExtractorParams;
import p.haeg.adnetwork.InneractiveActivities;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlinx.coroutines.Dispatchers;

public class FyberInterstitialVastPlayer extends AdAdapter {

    public FyberRewardedAdConfig config;

    public FyberInterstitialVastPlayer(@NonNull MediationAdSession adNetworkParams) {
        super(adNetworkParams, createFeatureManager(adNetworkParams) , false);
        // Runs before setupAd so that config is already set for later callbacks, since
        // notifyPlayerDataReady and trackDisplay both dereference it.
        loadConfig();
        setupAd(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    /**
     * Apart from the session's event bus, scope, ad unit id and resolved mediator SDK, every
     * argument is fixed to interstitial VAST values, and the muter receives both the default and
     * the main dispatcher.
     */
    private static FeaturesController createFeatureManager(@NonNull MediationAdSession adNetworkParams) {
        return new FeaturesController(
                new FeaturesParams(
                        adNetworkParams.getEventBus(),
                        adNetworkParams.getScope(),
                        AdSdk.FYBER,
                        InneractiveActivities.INSTANCE.getActivityClassNames(),
                        AdFormat.INTERSTITIAL,
                        AdSdkResolver.INSTANCE.resolveSdk(adNetworkParams),
                        adNetworkParams.getMediatorExtraData().getAdUnitId(),
                        new MediaPlayerMuter(
                                new PlayerParams(
                                        AdSdk.FYBER,
                                        AdFormat.INTERSTITIAL,
                                        AdDataType.VAST,
                                        adNetworkParams.getScope(),
                                        AdObjectType.FYBER_INTERSTITIAL_VAST_AUDIO_TRACK,
                                        Dispatchers.getDefault(),
                                        Dispatchers.getMain(),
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
    public void createAdUnit(Object adObject, MediatorExtraData mediatorExtraData) {
        // Casts the params' metadata extractor to FyberVastMetaDataExtractor, so the session must
        // have been set up with that type or a ClassCastException is thrown here.
        adUnit = new AdUnitNew(adObject, null, AdFormat.INTERSTITIAL, mediatorExtraData, (FyberVastMetaDataExtractor) getParams().getMetaDataExtractor(), getFeatures());
    }

    @Override
    public void onAdActivityDisplayed(@NonNull Activity activity) {
        super.onAdActivityDisplayed(activity);
        if (activity != null) {
            // The player view is posted before the web view extraction is requested.
            notifyPlayerDataReady(activity);
            trackDisplay(activity);
        }
    }

    public final void notifyPlayerDataReady(Activity activity) {
        // The VAST player config's list of package keys is copied into a String array for the
        // finder; when no matching view exists in the activity, nothing is posted.
        View playerView = ViewFinder.INSTANCE.findView(activity, config.getPlayerConfig(AdDataType.VAST).getPlayerViewPackageKeys().toArray(new String[0]));
        if (playerView != null) {
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, playerView);
        }
    }

    public final void trackDisplay(Activity activity) {
        // Passes the activity with the config's VAST metadata; a web view the extractor finds is
        // delivered to blockingHandler.setWebView, and the class and the "onAdDisplayed" label go
        // along with the request.
        getWebViewExtractor().extract(
                new WebViewExtractorParams(
                        getParams().getScope(),
                        AdObjectType.FYBER_INTERSTITIAL_VAST_WEBVIEW,
                        activity,
                        config.getPlayerParams().getVastMD(),
                        blockingHandler::setWebView,
                        FyberInterstitialVastPlayer.class,
                        "onAdDisplayed",
                        null,
                        null
                )
        );
    }

    public final void loadConfig() {
        // Reads the interstitial config for AdSdk.FYBER and casts it to FyberRewardedAdConfig; a
        // config of any other type makes this cast throw.
        config = (FyberRewardedAdConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.FYBER, AdFormat.INTERSTITIAL);
    }
}
