/*
 * Adapts an AppLovin interstitial to the SDK's ad-network pipeline. The constructor builds a
 * feature controller that carries an audio-track volume muter, fetches the interstitial config
 * from the registry, and then requests the ad. When the ad object arrives, setAdObject holds it
 * only weakly, wraps it in an AdObjectController and hands it on. Display and load callbacks run
 * the web-view extractor over the activity and the ad object using the config's JSON metadata.
 * sdkConfig is read by most methods, so it must be loaded before any of them run; destroy releases
 * the controller and drops the ad reference.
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

import org.json.JSONObject;

import app.reflect.ViewSettings;

public class AppLovinInterstitialAdapter extends AdNetworkAdapter {
    /**
     * Keyed by the ad unit id and refreshed in onRelease with the current data and display config.
     */
    public final AdNetworkDispatcher dataHelper;
    /**
     * Held weakly so the adapter does not keep the ad object alive; null until setAdObject and
     * again after destroy, and get() may return null once the object is collected.
     */
    public WeakReference<Object> adObjectRef;
    /**
     * Built in createWebView, and released and nulled in releaseWebView.
     */
    public AdObjectController webViewHolder;
    /**
     * The registry result is cast, so the registry must return an AppLovinInterstitialConfig for
     * APPLOVIN and INTERSTITIAL or the constructor throws ClassCastException.
     */
    public AppLovinInterstitialConfig sdkConfig;

    public AppLovinInterstitialAdapter(@NonNull AdNetworkParams params) {
        super(params, buildFeatures(params), false);
        dataHelper = new AdNetworkDispatcher(params.getAdInfo().getAdUnitId());
        // Loaded ahead of requestAd so sdkConfig is already set when trackEvent, notifyDisplayed
        // or onRelease read it.
        loadInterstitialConfig();

        requestAd(params.getAdObject(), params.getAdInfo(), null);
    }


    /**
     * Static because it is called inside the super(...) argument list, before any instance field
     * exists.
     */
    public static FeaturesController buildFeatures(AdNetworkParams params){
        FeaturesParams featureParams = new FeaturesParams(params.getEnvironment(), params.getScope(), AdSdk.APPLOVIN,
                MaxAdUtils.INSTANCE.getSupportedActivities(), AdFormat.INTERSTITIAL, params.getAdInfo().getAdUnitId(),
                params.getAdInfo().getNetworkName(), buildPlayerMuter(params), null);
        return new FeaturesController(featureParams);
    }

    /**
     * The method string labels the extraction event. The content policy is passed only when a
     * contentVerifier exists and is null otherwise.
     */
    public final void trackEvent(Object adObject, String method) {
        getExtractor().extract(
                new WebViewExtractorParams(getSettings().getScope(), AdObjectType.APPLOVIN_INTERSTITIAL_JSON_WEBVIEW,
                        adObject, sdkConfig.getMetaData().getJsonMD(), eventTracker, AppLovinInterstitialAdapter.class,
                        method, contentVerifier != null ? contentVerifier.getPolicy() : null, null));
    }

    @Override
    public void onDisplayed(@Nullable Activity activity) {
        super.onDisplayed(activity);
        notifyDisplayed(activity);
    }

    /**
     * Runs the extractor up to twice: once on the activity, and once on the ad object if it is
     * still reachable. The player view is searched by the package keys of the JSON player config,
     * and is dispatched as ON_AD_PLAYER_DATA_READY only when found. A null activity skips all of
     * this.
     */
    public final void notifyDisplayed(Activity activity) {
        if (activity != null) {
            trackEvent(activity, "onAdDisplayed");
            View view = ViewFinder.findView(
                    activity,
                    sdkConfig.getPlayerConfig(AdDataType.JSON).getPlayerViewPackageKeys().toArray(new String[0])
            );

            if (view != null) {
                getEventHub().dispatch(AdEventType.ON_AD_PLAYER_DATA_READY, view);
            }

            if (adObjectRef != null) {
                Object adObject = adObjectRef.get();
                if (adObject != null) {
                    trackEvent(adObject, "onAdDisplayed");
                }
            }
        }
    }

    @Nullable
    @Override
    public JSONObject extractData(@NonNull Object params) {
        AdViewDataSource viewHolder = adData.getViewHolder();
        if (viewHolder == null) {
            return null;
        }

        Object assetData = viewHolder.getData();
        if (assetData != null) {
            return (JSONObject) assetData;
        }
        return null;
    }

    @Nullable
    @Override
    public Object defaultData(@Nullable Object nc) {
        return null;
    }

    @Override
    public void onRelease() {
        // Pushes the config's data settings and the display settings to dataHelper, so sdkConfig
        // must be non-null here.
        dataHelper.update(sdkConfig.getDataConfig(), getSettings().getDisplayConfig());
    }

    /**
     * Nulling the field makes a second call a no-op.
     */
    public final void releaseWebView() {
        if (webViewHolder != null) {
            webViewHolder.release();
            webViewHolder = null;
        }
    }

    public final void loadInterstitialConfig() {
        sdkConfig = (AppLovinInterstitialConfig) AdNetworkRegistry2.getInstance().getConfig(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
    }

    @Override
    public void bindAdObject(Object callback, MediatorExtraData nc) {
        AdViewDataSource viewHolder = getSettings().getHolder();
        if (viewHolder == null) {
            return;
        }
        // adData is built only when the settings hold a view holder, and that holder must be an
        // AppLovinInterstitialViewHolder for the cast to succeed.
        adData = new AppLovinInterstitialData(callback, getController(), nc, AdCallback.INTERSTITIAL_AD_JSON,
                (AppLovinInterstitialViewHolder) viewHolder, getEventHub());
    }

    @Nullable
    @Override
    public Object onAdLoadedWithData(@Nullable Object data, @Nullable String key) {
        // Runs the extractor and passes the data through unchanged.
        trackEvent(data, "onAdLoadedExcludeData");
        return data;
    }

    @Override
    public void setAdObject(@Nullable Object data) {
        // Order matters: the reference is stored before the controller is built from it.
        // createWebView also reads adData, so bindAdObject must have run first.
        this.adObjectRef = new WeakReference<>(data);
        createWebView(adObjectRef);
        handleAdObject(data);
    }

    public static PlayerMuter buildPlayerMuter(AdNetworkParams params){
        // The player list id is the string form of the same enum constant that is passed as the
        // object type.
        String playerListId = AdObjectType.APPLOVIN_INTERSTITIAL_JSON_AUDIO_TRACK.toString();
        PlayerParams playerParams = new PlayerParams(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL,
                AdDataType.JSON, params.getScope(), AdObjectType.APPLOVIN_INTERSTITIAL_JSON_AUDIO_TRACK,
                AdConfigValues.AdNetworkDefaults.INSTANCE, ViewSettings.INSTANCE, playerListId,
                PlayerConfigOwner.AD, null);
        return new AudioTrackVolumeMuter(playerParams);
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then this adapter's controller and reference.
        super.destroy();
        releaseWebView();
        if (adObjectRef != null) {
            adObjectRef.clear();
            adObjectRef = null;
        }
    }

    public final void createWebView(WeakReference<Object> source) {
        // Any exception here, including a null adData or a view holder that is not a
        // MetaDataExtractor, is logged and swallowed, and webViewHolder keeps its previous value.
        try {
            webViewHolder = new AdObjectController(
                    getEventHub(),
                    source,
                    AdFormat.INTERSTITIAL,
                    AdObjectType.APPLOVIN_INTERSTITIAL_OBJECT,
                    (MetaDataExtractor) adData.getViewHolder());
        } catch (Exception e) {
            Logger2.log(e);
        }
    }
}
