/*
 * Tracks a Fyber rewarded VAST ad for a mediation session. Construction builds the features,
 * including an AudioTrackVolumeMuter for the ad's audio track, then reads the Fyber rewarded
 * config into adConfig before setting up the ad. That config drives the later callbacks. On load,
 * its VAST md is used to pull a WebView out of the ad for the blocking handler. When the ad's
 * activity shows, its VAST player view keys locate the player view, which is posted as player
 * data.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

import p.haeg.adapter.AdObjectType;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public class FyberRewardedVastAdapter extends AbstractAdNetworkParams {

    public FyberRewardedAdConfig adConfig;

    public FyberRewardedVastAdapter(@NonNull MediationAdSession mediationAdSession) {
        super(mediationAdSession, createFeatures(mediationAdSession), false);
        initVastAdapter();
        setupAd(mediationAdSession.getAd(), mediationAdSession.getMediatorExtraData(), null, null);
    }

    @Override
    public void createAdUnit(Object ad, MediatorExtraData mediatorExtraData) {
        // The params' metadata extractor must be a FyberVastMetaDataExtractor for this cast, and
        // the unit also receives the features.
        this.adUnit = new AdUnitNew(ad, null, AdFormat.REWARDED, mediatorExtraData, (FyberVastMetaDataExtractor) getParams().getMetaDataExtractor(), getFeatures());
    }

    @Override
    public void onAdActivityDisplayed(@NonNull Activity activity) {
        super.onAdActivityDisplayed(activity);
        // The list of package keys is turned into an array for findView; if no view matches,
        // nothing is posted.
        View playerView = ViewFinder.INSTANCE.findView(activity, this.adConfig.getPlayerConfig(AdDataType.VAST).getPlayerViewPackageKeys().toArray(new String[0]));
        if (playerView != null) {
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, playerView);
        }
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        super.onAdLoaded(ad);
        // If ObjectFactory finds no WebView, the blocking handler keeps its current web view.
        WebView webView = ObjectFactory.INSTANCE.create(AdObjectType.FYBER_REWARDED_VAST_WEBVIEW, WebView.class, ad, this.adConfig.getPlayerParams().getVastMD());
        if (webView != null) {
            this.blockingHandler.setWebView(webView);
        }
    }

    @Override
    public void onAdDisplayed(@Nullable Object ad) {
        // This callback does not call super; it only posts ON_AD_DISPLAYED with the ad.
        getEventBus().post(AdEventType.ON_AD_DISPLAYED, ad);
    }

    // Builds the features here so they can be handed to the super constructor
    private static FeaturesController createFeatures(MediationAdSession mediationAdSession) {
        EventBus eventBus = mediationAdSession.getEventBus();
        CoroutineScope adScope = mediationAdSession.getScope();
        AdSdk adSdk = AdSdk.FYBER;
        List<String> activityClassNames = InneractiveActivities.INSTANCE.getActivityClassNames();
        AdFormat adFormat = AdFormat.REWARDED;
        // The ad SDK passed here is resolved from the session by AdSdkResolver. The audio track
        // object type is given to the muter both as a value and in its string form.
        return new FeaturesController(new FeaturesParams(eventBus, adScope, adSdk, activityClassNames, adFormat, AdSdkResolver.INSTANCE.resolveSdk(mediationAdSession), mediationAdSession.getMediatorExtraData().getAdUnitId(), new AudioTrackVolumeMuter(new PlayerParams(adSdk, adFormat, AdDataType.VAST, mediationAdSession.getScope(), AdObjectType.FYBER_REWARDED_VAST_AUDIO_TRACK, Dispatchers.getDefault(), Dispatchers.getMain(), AdObjectType.FYBER_REWARDED_VAST_AUDIO_TRACK.toString(), PlayerConfigOwner.AD, null)), null));
    }

    public final void initVastAdapter() {
        this.adConfig = (FyberRewardedAdConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.FYBER, AdFormat.REWARDED);
    }
}
