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

/**
 * Rewarded adapter that treats ad data as JSON and extracts the ad's WebView on load and on
 * display.
 */
public class ChartboostRewardedAdapter extends AdNetworkAdapter2 {

    public ChartboostRewardedAdConfig adConfig;

    public ChartboostRewardedAdapter(@NonNull MediationAdSession mediationAdSession) {
        // Features are built in a static method because the super call must run before any
        // instance field exists.
        super(mediationAdSession, createFeatures(mediationAdSession), false);
        // adConfig is assigned before init. extractWebView dereferences it with no null check. The
        // cast fails if the registry holds a different config type for this key.
        initRewardedAdapter();
        init(mediationAdSession.getAd(), mediationAdSession.getMediatorExtraData(), null);
    }

    @Override
    public void onAdLoaded(@Nullable Object obj) {
        super.onAdLoaded(obj);
        // The base load handling runs first, then WebView extraction tagged with this callback's
        // name.
        extractWebView(obj, "onAdLoaded");
    }

    @Override
    @Nullable
    public Object onAdDisplayed(@Nullable Object obj) {
        // Returns null. Display only triggers another extraction attempt.
        extractWebView(obj, "onAdDisplayedExcludeData");
        return null;
    }

    @Override
    public void onActivityAttached(@Nullable Activity activity) {
        super.onActivityAttached(activity);
        // Searches the attached activity for a SurfaceView. The event is posted only when one is
        // found.
        View viewFindView = ViewFinder.findView(activity, new String[]{"android.view.SurfaceView"});
        if (viewFindView != null) {
            getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, viewFindView);
        }
    }

    @Override
    @Nullable
    public JSONObject getAdJson(@NonNull Object obj) {
        AdMediaData mediaData = this.adPlayer.getMediaData();
        Object data = mediaData != null ? mediaData.getData() : null;
        // Non-null data is cast directly, so anything other than a JSONObject throws
        // ClassCastException.
        if (data != null) {
            return (JSONObject) data;
        }
        return null;
    }

    @Override
    @Nullable
    public Object getAdData(@Nullable Object obj, @Nullable String str) {
        // Reads the session's media data, not the player's, and ignores both arguments.
        AdMediaData mediaData = getSession().getMediaData();
        if (mediaData != null) {
            return mediaData.getData();
        }
        return null;
    }

    public static FeaturesController createFeatures(MediationAdSession mediationAdSession) {
        return new FeaturesController(new FeaturesParams(mediationAdSession.getEventBus(), mediationAdSession.getScope(), AdSdk.CHARTBOOST, AdContentDecoder.INSTANCE.getActivityClassNames(), AdFormat.REWARDED, mediationAdSession.getMediatorExtraData().getAdSdk(), mediationAdSession.getMediatorExtraData().getSessionId(), createPlayerFeature(mediationAdSession), null));
    }

    public final void initRewardedAdapter() {
        this.adConfig = (ChartboostRewardedAdConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.REWARDED);
    }

    @Override
    public void createAdPlayer(Object obj, MediatorExtraData mediatorExtraData) {
        try {
            // Construction failures are logged, and adPlayer keeps its earlier value.
            this.adPlayer = new ChartboostRewardedAdPlayer(obj, getAdParams(), mediatorExtraData, AdCallback.REWARDED_AD_JSON, (MetaDataExtractor) getSession().getMediaData(), getEventBus());
        } catch (Exception e10) {
            Logger2.logException(e10);
        }
    }

    public final void extractWebView(Object obj, String callbackName) {
        // Without an adWebView, null is passed in place of its params.
        getCleanupTasks().extract(new WebViewExtractorParams(getSession().getScope(), AdObjectType.CHARTBOOST_REWARDED_JSON_WEBVIEW, obj, this.adConfig.getPlayerParams().getJsonMD(), this.jsWrapperFlow, ChartboostRewardedAdapter.class, callbackName, this.adWebView != null ? this.adWebView.getParams() : null, null));
    }

    public static PlayerFeature createPlayerFeature(MediationAdSession mediationAdSession) {
        return new ChartboostPlayerAdapter(new PlayerParams(AdSdk.CHARTBOOST, AdFormat.REWARDED, AdDataType.JSON, mediationAdSession.getScope(), AdObjectType.CHARTBOOST_REWARDED_MEDIA_PLAYER, DispatcherMain.dispatcher, ViewSettings.defaultSettings, null, PlayerConfigOwner.AD, null));
    }
}
