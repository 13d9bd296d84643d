/*
 * Adapts a rewarded ad from AdSdk.MINTEGRAL whose data is JSON. The constructor builds a
 * FeaturesController with a media-player muter, loads the registry config and sets up the ad. Ad
 * content is the ad object itself, while the ad response and its JSON come from adTracker. A load
 * that reports an Activity is held back until the web view extractor finds a web view, and the
 * base onAdLoaded then receives that web view instead of the activity.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdDataExtractor;
import p.haeg.adnetwork.AdEventType;
import p.haeg.adnetwork.AdLifecycleObserver;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.AdUnitNew;
import p.haeg.adnetwork.BaseFormatConfig;
import p.haeg.adnetwork.FeaturesController;
import p.haeg.adnetwork.FeaturesParams;
import p.haeg.adnetwork.MediaPlayerMuter;
import p.haeg.adnetwork.MediationAdSession;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.PlayerParams;
import p.haeg.adnetwork.WebViewExtractorParams;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;

public class MintegralRewardedPlayer extends WrappedAdAdapter<Object, Object> {
    public BaseFormatConfig playerConfig;

    public MintegralRewardedPlayer(@NonNull MediationAdSession params) {
        super(params, createFeatureManager(params), false);
        // Loaded before setupAd so that playerConfig is present for trackRewardedDisplay, which
        // reads its web view metadata.
        loadPlayerConfig();
        setupAd(params.getAd(), params.getMediatorExtraData(), null);
    }

    public static FeaturesController createFeatureManager(MediationAdSession params) {
        return new FeaturesController(
                new FeaturesParams(
                        params.getEventBus(),
                        params.getScope(),
                        AdSdk.MINTEGRAL,
                        ActivityNames.MINTEGRAL.getNames(),
                        AdFormat.REWARDED,
                        params.getMediatorExtraData().getMediatorSdk(),
                        params.getMediatorExtraData().getAdUnitId(),
                        createRewardedConfig(params),
                        null
                )
        );
    }

    public final void loadPlayerConfig() {
        playerConfig = (BaseFormatConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.MINTEGRAL, AdFormat.REWARDED);
    }

    public static AdLifecycleObserver createRewardedConfig(MediationAdSession params) {
        // Targets the rewarded player object with JSON data and passes both the default and the
        // main dispatcher; the object type's string form is also passed as a separate argument.
        return new MediaPlayerMuter(
                new PlayerParams(
                        AdSdk.MINTEGRAL,
                        AdFormat.REWARDED,
                        AdDataType.JSON,
                        params.getScope(),
                        AdObjectType.MINTEGRAL_REWARDED_PLAYER,
                        Dispatchers.getDefault(),
                        Dispatchers.getMain(),
                        AdObjectType.MINTEGRAL_REWARDED_PLAYER.toString(),
                        PlayerConfigOwner.AD,
                        null

                )
        );
    }

    @Override
    public void createAdWrapper(Object adObject, MediatorExtraData mediatorExtraData) {
        // Builds a new AdDataExtractor keyed to the rewarded object type for this SDK and format.
        adUnit = new AdUnitNew(adObject, null, AdFormat.REWARDED, mediatorExtraData, new AdDataExtractor<>(AdSdk.MINTEGRAL, AdFormat.REWARDED, AdObjectType.MINTEGRAL_REWARDED_OBJECT, null), getFeatures());
    }

    @Override
    public void onAdActivityDisplayed(@NonNull Activity activity) {
        super.onAdActivityDisplayed(activity);
        if (activity == null) return;
        // The activity itself is posted as the player data, and display tracking then runs with no
        // success callback.
        getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, activity);
        trackRewardedDisplay(activity, null);
    }

    @Override
    public void onAdLoaded(@Nullable Object loadedInstance) {
        // E.g. an Activity argument defers the base load until onWebViewLoaded runs with the
        // extracted web view; any other value, null included, goes to the base class at once.
        if (loadedInstance instanceof Activity) {
            trackRewardedDisplay((Activity) loadedInstance, this::onWebViewLoaded);
        } else {
            super.onAdLoaded(loadedInstance);
        }
    }

    @Nullable
    @Override
    public Object getAdContent(@Nullable Object adObject, @Nullable String placementId) {
        // Returns the ad object unchanged; the placement id plays no part.
        return adObject;
    }

    @Nullable
    public Object getAdResponse(@Nullable Object adObject) {
        // The response comes from the ad's extractor, not from adObject.
        return adTracker.getAdResponse();
    }

    @Nullable
    @Override
    public JSONObject extractAdJson(@NonNull Object adObject) {
        // The stored response is cast to JSONObject, so it must be one when present; no response
        // gives null.
        Object data = adTracker.getAdResponse();
        if (data != null) {
            return (JSONObject) data;
        } else {
            return null;
        }
    }

    public final void trackRewardedDisplay(Activity activity, @Nullable Function1<Object, Unit> onLoadSuccess) {
        // Sends the activity with the web view metadata from playerConfig; a found web view goes
        // to blockingHandler.setWebView, and onLoadSuccess, when given, is handed to the extractor
        // as its success callback.
        getWebViewExtractor().extract(
                new WebViewExtractorParams(
                        getParams().getScope(),
                        AdObjectType.MINTEGRAL_REWARDED_JSON_WEBVIEW,
                        activity,
                        playerConfig.getWebViewConfig().getMd(),
                        blockingHandler::setWebView,
                        MintegralRewardedPlayer.class,
                        "onAdDisplayed",
                        null,
                        onLoadSuccess
                )
        );
    }

    public final Unit onWebViewLoaded(@Nullable Object webView) {
        // Calls the superclass onAdLoaded directly, so the override above is skipped and the web
        // view is reported as the loaded instance; Unit.INSTANCE satisfies the Function1 return
        // type.
        MintegralRewardedPlayer.super.onAdLoaded(webView);
        return Unit.INSTANCE;
    }
}
