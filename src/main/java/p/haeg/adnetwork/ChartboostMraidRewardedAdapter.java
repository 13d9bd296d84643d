/*
 * Tracks Chartboost MRAID rewarded ads. The constructor builds features from the decoder's
 * activity class names and a media-player muter, loads the rewarded player config, then calls
 * setupAd. onAdDisplayed stores the displayed object weakly in viewRef. When the ad activity
 * appears, web views are extracted from the activity, and a SurfaceView is posted as player data,
 * or the stored object when none is found; extraction then repeats on the stored object. On load,
 * extraction calls back into handleWebView, which reports the ad as not verified when no web view
 * turns up.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.Dispatchers;
import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AdObjectType;

public class ChartboostMraidRewardedAdapter extends AdAdapter {

    /**
     * Loaded in the constructor before setupAd and reloaded after the base stopTracking;
     * trackEvent dereferences it.
     */
    public ChartboostPlayer rewardedPlayer;

    /**
     * Null until onAdDisplayed runs; it is replaced on each display and cleared in destroy.
     */
    public WeakReference<Object> viewRef;

    public ChartboostMraidRewardedAdapter(@NonNull MediationAdSession adRequest) {
        super(
                adRequest,
                buildAdParams(adRequest),
                false
        );

        loadPlayer();
        setupAd(adRequest.getAd(), adRequest.getMediatorExtraData(), null, null);

    }

    public static FeaturesController buildAdParams(MediationAdSession adRequest) {
        return new FeaturesController(
                new FeaturesParams(
                        adRequest.getEventBus(),
                        adRequest.getScope(),
                        AdSdk.CHARTBOOST,
                        AdContentDecoder.INSTANCE.getActivityClassNames(),
                        AdFormat.REWARDED,
                        adRequest.getMediatorExtraData().getAdSdk(),
                        adRequest.getMediatorExtraData().getAdUnitId(),
                        buildPlayerParams(adRequest),
                        null
                )
        );
    }

    public static AdLifecycleObserver buildPlayerParams(MediationAdSession adRequest) {
        // Targets the rewarded media-player object type; no name string is passed here, unlike the
        // type argument.
        return new MediaPlayerMuter(new PlayerParams(
                AdSdk.CHARTBOOST,
                AdFormat.REWARDED,
                AdDataType.MRAID,
                adRequest.getScope(),
                AdObjectType.CHARTBOOST_REWARDED_MEDIA_PLAYER,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                null,
                PlayerConfigOwner.AD,
                null
        ));
    }

    /**
     * A null callback means extraction has no completion hook; otherwise the found object is cast
     * to WebView before it is handed on.
     */
    public final void trackEvent(Object adObject, String method, @Nullable WebViewCallback callback) {
        getWebViewExtractor().extract(
                new WebViewExtractorParams(
                        getParams().getScope(),
                        AdObjectType.CHARTBOOST_REWARDED_WEBVIEW,
                        adObject,
                        rewardedPlayer.getConfig().getActualMd(getParams().getMediatorExtraData().getMediatorSdk(), AdFormat.REWARDED),
                        blockingHandler::setWebView,
                        ChartboostMraidRewardedAdapter.class,
                        method,
                        null,
                        callback != null ? webView -> callback.onWebViewReady((WebView) webView) : null
                ));
    }

    @Override
    public void onAdActivityDisplayed(@NonNull Activity activity) {
        super.onAdActivityDisplayed(activity);
        // The activity is searched first, then the player view, then the stored display object, if
        // it is still reachable.
        trackEvent(activity, "onAdDisplayed", null);
        attachSurfaceView(activity);
        if (viewRef != null && viewRef.get() != null)
            trackEvent(viewRef.get(), "onAdDisplayed", null);
    }

    public final void attachSurfaceView(Activity activity) {

        // The lookup matches by class name; when it finds nothing and no stored object is left, no
        // player event is posted.
        View playerView = ViewFinder.INSTANCE.findView(activity, new String[]{"android.view.SurfaceView"});
        if (playerView != null) {
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, playerView);
        } else {
            if (viewRef != null && viewRef.get() != null) {
                getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, viewRef.get());
            }
        }


    }

    @Override
    public void stopTracking() {
        // Here the base class stops tracking first and the config is reloaded afterwards.
        super.stopTracking();
        loadPlayer();
    }

    @Override
    public void onAdLoaded(Object data) {
        super.onAdLoaded(data);
        // Only the load path passes a callback; the display path passes null.
        trackEvent(data, "onAdLoaded", this::handleWebView);
    }

    public final void loadPlayer() {
        rewardedPlayer = (ChartboostPlayer) AdSdkRegistry.getInstance().getConfig(
                AdSdk.CHARTBOOST,
                AdFormat.REWARDED
        );
    }


    @Override
    public void createAdUnit(Object adObject, MediatorExtraData wrapper) {
        try {
            // Uses its own Chartboost full-screen data extractor instead of the session's
            // extractor; a failure is logged and adUnit stays unchanged.
            adUnit = new AdUnitNew(
                    adObject,
                    null,
                    AdFormat.REWARDED,
                    wrapper,
                    new AdDataExtractor<>(AdSdk.CHARTBOOST, AdFormat.REWARDED, AdObjectType.CHARTBOOST_FULL_SCREEN_AD, null),
                    getFeatures()
            );
        } catch (Exception e) {
            AdLogger.logException(e);
        }

    }

    @FunctionalInterface
    public interface WebViewCallback {
        /**
         * Returning Unit lets handleWebView serve directly as a method reference.
         */
        kotlin.Unit onWebViewReady(@Nullable WebView webView);
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        // The display object is stored weakly before the base class handles the display.
        viewRef = new WeakReference<>(adObject);
        super.onAdDisplayed(adObject);
    }

    public final kotlin.Unit handleWebView(@Nullable WebView webView) {
        // A null web view reports the ad as not verified, but only when an events bridge exists.
        // Unit is returned in every case.
        if (webView == null && getParams().getEventsBridge() != null) {
            getParams().getEventsBridge().reportNotVerified(
                    getParams().getMediatorExtraData().getAdObject(),
                    AdFormat.REWARDED,
                    AdSdk.CHARTBOOST,
                    getParams().getMediatorExtraData().getAdUnitId(),
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    getParams().getPublisherEventsBridge()
            );
        }
        return kotlin.Unit.INSTANCE;
    }


    @Override
    public void destroy() {
        super.destroy();
        // The reference is cleared and dropped after the base destroy, so a later display lookup
        // finds nothing.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
