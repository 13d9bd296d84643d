/*
 * Tracks a Chartboost rewarded ad shown through a mediation session. The constructor builds the
 * features, including a MediaPlayerMuter for the player, reads the Chartboost rewarded config from
 * AdSdkRegistry into adConfig, and then sets up the session's ad. On load and on display it asks
 * the web view extractor for the ad's web view and passes any match to the blocking handler. When
 * the ad's activity shows, a SurfaceView found in it is posted as player data on the event bus.
 * The ad's JSON and content come from metadata extractors, not from the ad object.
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

import org.json.JSONObject;

import kotlinx.coroutines.Dispatchers;
import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AdObjectType;

public class ChartboostRewardedAdapter extends AdAdapter {

    /**
     * Set by initRewardedAdapter; extractWebView reads the md of its JSON config on every call.
     */
    public ChartboostPlayer adConfig;

    public ChartboostRewardedAdapter(@NonNull MediationAdSession mediationAdSession) {
        // createFeatures is static because it runs as an argument to super, before any instance
        // member may be used.
        super(mediationAdSession, createFeatures(mediationAdSession), false);
        initRewardedAdapter();
        setupAd(mediationAdSession.getAd(), mediationAdSession.getMediatorExtraData(), null, null);
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        super.onAdLoaded(ad);
        extractWebView(ad, "onAdLoaded");
    }

    @Override
    public void onAdDisplayed(@Nullable Object ad) {
        // Display only triggers another extraction attempt.
        extractWebView(ad, "onAdDisplayedExcludeData");
    }

    @Override
    public void onAdActivityDisplayed(@NonNull Activity activity) {
        super.onAdActivityDisplayed(activity);
        // When the activity holds no SurfaceView, nothing is posted.
        View surfaceView = ViewFinder.INSTANCE.findView(activity, new String[]{"android.view.SurfaceView"});
        if (surfaceView != null) {
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, surfaceView);
        }
    }

    @Override
    @Nullable
    public JSONObject extractAdJson(@NonNull Object adObject) {
        // adObject is not used. The JSON is the data held by the tracker's view holder, which must
        // be a JSONObject for the cast; the result is null when there is no holder or no data.
        MetaDataExtractor<?> mediaData = adTracker.getAdViewHolder();
        Object data = mediaData != null ? mediaData.getData() : null;
        if (data != null) {
            return (JSONObject) data;
        }
        return null;
    }

    @Override
    @Nullable
    public Object getAdContent(@Nullable Object adView, @Nullable String adContent) {
        // Both arguments are ignored; the result is the data of the params' metadata extractor, or
        // null when there is none.
        MetaDataExtractor<?> mediaData = getParams().getMetaDataExtractor();
        if (mediaData != null) {
            return mediaData.getData();
        }
        return null;
    }

    public static FeaturesController createFeatures(MediationAdSession mediationAdSession) {
        return new FeaturesController(new FeaturesParams(mediationAdSession.getEventBus(), mediationAdSession.getScope(), AdSdk.CHARTBOOST, AdContentDecoder.INSTANCE.getActivityClassNames(), AdFormat.REWARDED, mediationAdSession.getMediatorExtraData().getAdSdk(), mediationAdSession.getMediatorExtraData().getAdUnitId(), createPlayerFeature(mediationAdSession), null));
    }

    public final void initRewardedAdapter() {
        // The config is cast to ChartboostPlayer, so the registry must hold that type for
        // CHARTBOOST and REWARDED.
        this.adConfig = (ChartboostPlayer) AdSdkRegistry.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.REWARDED);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void createAdUnit(Object ad, MediatorExtraData mediatorExtraData) {
        try {
            // Construction failures are logged, and adUnit keeps its earlier value.
            this.adUnit = new ChartboostRewardedAdUnit(ad, AdContentDecoder.INSTANCE.getActivityClassNames(), mediatorExtraData, AdCallback.REWARDED_AD_JSON, (MetaDataExtractor<Object>) getParams().getMetaDataExtractor(), getEventBus());
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    public final void extractWebView(Object ad, String callbackName) {
        // The web view found is bound to the URL blocking; no params of an ad web view go with it.
        getWebViewExtractor().extract(new WebViewExtractorParams(getParams().getScope(), AdObjectType.CHARTBOOST_REWARDED_JSON_WEBVIEW, ad, this.adConfig.getJsonConfig().getMd(), blockingHandler::setWebView, ChartboostRewardedAdapter.class, callbackName, null, null));
    }

    public static AdLifecycleObserver createPlayerFeature(MediationAdSession mediationAdSession) {
        // The muter reads JSON data for the CHARTBOOST_REWARDED_MEDIA_PLAYER object and is given
        // the default and main dispatchers, with AD as its config owner.
        return new MediaPlayerMuter(new PlayerParams(AdSdk.CHARTBOOST, AdFormat.REWARDED, AdDataType.JSON, mediationAdSession.getScope(), AdObjectType.CHARTBOOST_REWARDED_MEDIA_PLAYER, Dispatchers.getDefault(), Dispatchers.getMain(), null, PlayerConfigOwner.AD, null));
    }
}
