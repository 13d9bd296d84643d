/*
 * Adapts a Mintegral interstitial and can force it shut. When the mediator is MAX, the adapter
 * listens for two force-close events. tryShow then builds an InterVideoOutListener from the
 * activity and calls its onAdClose through reflection, choosing the signature by SDK version. The
 * listeners join the event bus in getAdContent, which onAdLoaded calls, and leave it in release. A
 * MediaPlayerMuter watches the player, and every WebView found in the ad is added to
 * blockingHandler.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdAdapter;
import p.haeg.adnetwork.AdDataExtractor;
import p.haeg.adnetwork.AdEventType;
import p.haeg.adnetwork.AdLifecycleObserver;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.AdUnitNew;
import p.haeg.adnetwork.EventBusParams;
import p.haeg.adnetwork.FeaturesController;
import p.haeg.adnetwork.FeaturesParams;
import p.haeg.adnetwork.InterstitialAdConfig;
import p.haeg.adnetwork.MediaPlayerMuter;
import p.haeg.adnetwork.MediationAdSession;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.MintegralSdkInfo;
import p.haeg.adnetwork.NetUtils;
import p.haeg.adnetwork.ObjectFactory;
import p.haeg.adnetwork.PlayerParams;

import android.app.Activity;
import android.os.BaseBundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

public class MintegralInterstitialAdapter extends AdAdapter {

    public InterstitialAdConfig config;

    /**
     * Filled once in the constructor, and only under MAX mediation. Registered on load and
     * unregistered on release.
     */
    public final List<EventBusParams<?>> eventListeners = new ArrayList<>();

    public MintegralInterstitialAdapter(@NonNull MediationAdSession adNetworkParams) {
        super(adNetworkParams, createAdParams(adNetworkParams), false);
        // Only builds the list, which is why it can run before loadConfig. Registering with the
        // bus waits until getAdContent.
        this.registerListeners();
        loadConfig();
        setupAd(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public static FeaturesController createAdParams(MediationAdSession adNetworkParams) {
        return new FeaturesController(new FeaturesParams(
                adNetworkParams.getEventBus(),
                adNetworkParams.getScope(),
                AdSdk.MINTEGRAL,
                ActivityNames.MINTEGRAL.getNames(),
                AdFormat.INTERSTITIAL,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                createPlayerParams(adNetworkParams),
                null
        ));
    }

    /**
     * Three-argument onAdClose form with a leading String. It is called on the current thread with
     * an empty string, MBridgeIds built from creativeId twice, and a null RewardInfo. Failures are
     * only logged.
     */
    public final void invokeOnAdClose(InterVideoOutListener listener, String creativeId) {
        try {
            Class<?> listenerClass = listener.getClass();

            Method method = listenerClass.getMethod(
                    "onAdClose",
                    String.class,
                    MBridgeIds.class,
                    RewardInfo.class
            );

            method.invoke(listener, "", new MBridgeIds(creativeId, creativeId), null);

        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    public final void notifyAdClosed(InterVideoOutListener callback, String creativeId) {
        if (AppUtils.isClassAvailable("com.mbridge.msdk.out.RewardInfo")) {
            // compareVersions above zero means the installed SDK is newer than "16.5.91", which
            // selects the two-argument onAdClose posted to the main thread. An equal or older
            // version uses the three-argument form. Both forms name RewardInfo, hence the class
            // check first.
            if (NetUtils.INSTANCE.compareVersions(MintegralSdkInfo.VersionReader.readSdkVersion(), "16.5.91") > 0) {
                invokeOnAdCloseReflective(callback, creativeId);
            } else {
                invokeOnAdClose(callback, creativeId);
            }
        } else {
            logMissingClass("com.mbridge.msdk.out.RewardInfo");
        }
    }


    /**
     * Handler for both force-close events. It returns Unit to fit the Kotlin function type, and
     * stops quietly when extras or config are missing or an SDK class is absent.
     */
    public final Unit tryShow(Activity activity) {
        BaseBundle extras = getParams().getMediatorExtraData().getExtras();
        if (extras == null || config == null) {
            return Unit.INSTANCE;
        }
        if (!AppUtils.isClassAvailable("com.mbridge.msdk.videocommon.listener.InterVideoOutListener")) {
            logMissingClass("com.mbridge.msdk.videocommon.listener.InterVideoOutListener");
            return Unit.INSTANCE;
        }
        if (!AppUtils.isClassAvailable("com.mbridge.msdk.out.MBridgeIds")) {
            logMissingClass("com.mbridge.msdk.out.MBridgeIds");
            return Unit.INSTANCE;
        }
        // The force-close config supplies both the md value for building the listener and the key
        // for reading the creative id from extras. A missing key passes a null creative id.
        RefStringConfigAdNetworksDetails defaultDetails = config.getFCloseConfig();
        InterVideoOutListener callback = ObjectFactory.create(AdObjectType.MINTEGRAL_INTERSTITIAL_FORCE_CLOSE_INTERFACE, InterVideoOutListener.class, activity, defaultDetails.getMd());
        // If the listener cannot be built from the activity, nothing is closed.
        if (callback != null) {
            try {
                notifyAdClosed(callback, extras.getString(defaultDetails.getKey()));
            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
        return Unit.INSTANCE;
    }

    @Nullable
    @Override
    public JSONObject extractAdJson(@NonNull Object adObject) {
        // Returns null when the ad has no response read. Otherwise the data
        // must be a JSONObject, or the cast throws ClassCastException.
        Object adData = adTracker.getAdResponse();
        if (adData != null) {
            return (JSONObject) adData;
        }
        return null;
    }


    /**
     * The method lookup happens on the calling thread, but the call is posted to the main thread.
     * Errors thrown there are caught in invokeMethod, not here.
     */
    public final void invokeOnAdCloseReflective(InterVideoOutListener callback, String creativeId) {
        try {
            Class<?> listenerClass = callback.getClass();

            final Method method = listenerClass.getMethod(
                    "onAdClose",
                    MBridgeIds.class,
                    RewardInfo.class
            );
            AppUtils.runOnMainThread(() -> invokeMethod(
                    method,
                    callback,
                    creativeId
            ));

        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    /**
     * Two-argument onAdClose call with MBridgeIds built from creativeId for both ids and a null
     * RewardInfo. Errors are logged.
     */
    public static void invokeMethod(Method method, InterVideoOutListener callback, String creativeId) {
        try {
            method.invoke(callback, new MBridgeIds(creativeId, creativeId), null);
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    public final void loadConfig() {
        config = (InterstitialAdConfig) AdSdkRegistry.getInstance().getConfig(
                AdSdk.MINTEGRAL,
                AdFormat.INTERSTITIAL
        );
    }

    public final void registerListeners() {
        // Only under MAX mediation. The time-limit and click-threshold force closes both route to
        // tryShow.
        if (getParams().getMediatorExtraData().getMediatorSdk() == AdSdk.MAX) {
            eventListeners.add(new EventBusParams<Activity>(AdEventType.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT, this::tryShow));
            eventListeners.add(new EventBusParams<Activity>(AdEventType.BEFORE_AD_FORCE_CLOSED_CLICK_THRESHOLD, this::tryShow));
        }
    }

    @Override
    public void onAdActivityDisplayed(@NonNull Activity activity) {
        super.onAdActivityDisplayed(activity);
        if (activity != null) {
            // Posts player-data-ready with the shown activity as the payload.
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, activity);
        }
    }


    /**
     * Mintegral interstitial JSON player with the MINTEGRAL_INTERSTITIAL_PLAYER object type, whose
     * toString also fills the string argument. Work runs on the default dispatcher with the main
     * dispatcher alongside.
     */
    public static AdLifecycleObserver createPlayerParams(MediationAdSession adNetworkParams) {
        PlayerParams mediaTrackInfo = new PlayerParams(AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL, AdDataType.JSON,
                adNetworkParams.getScope(), AdObjectType.MINTEGRAL_INTERSTITIAL_PLAYER, Dispatchers.getDefault(), Dispatchers.getMain(),
                AdObjectType.MINTEGRAL_INTERSTITIAL_PLAYER.toString(),
                PlayerConfigOwner.AD, null);

        return new MediaPlayerMuter(mediaTrackInfo);
    }


    public final void logMissingClass(String className) {

    }

    @Override
    public void createAdUnit(Object value, MediatorExtraData extraData) {
        // The data extractor targets the Mintegral interstitial video-handler object type.
        adUnit = new AdUnitNew(value, null, AdFormat.INTERSTITIAL, extraData, new AdDataExtractor<>(AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL, AdObjectType.MINTEGRAL_INTERSTITIAL_VIDEO_HANDLER, null), getFeatures());
    }

    @Nullable
    @Override
    public Object getAdContent(@Nullable Object value, @Nullable String url) {
        // The force-close listeners become active only once content is requested.
        getEventBus().registerAll(eventListeners);
        // The WebView found through the JSON config's md value goes to
        // the ad's web views (blockingHandler). value is returned unchanged, and config must be non-null
        // here.
        ObjectFactory.findAll(AdObjectType.MINTEGRAL_INTERSTITIAL_JSON_WEBVIEW, WebView.class, value, config.getWvConfig().getMd(), webView -> {
            blockingHandler.addWebView(webView);
            return Unit.INSTANCE;
        });
        return value;
    }

    @Override
    public void onAdLoaded(@Nullable Object value) {
        // getAdContent runs first, registering listeners and collecting WebViews. The same object
        // it returns is then passed to the superclass.
        super.onAdLoaded(getAdContent(value, null));
    }

    @Override
    public void release() {
        // Listeners are removed before the superclass releases.
        getEventBus().unregisterAll(eventListeners);
        super.release();
    }
}
