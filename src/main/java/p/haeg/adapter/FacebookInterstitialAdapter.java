package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

/**
 * Interstitial adapter for Facebook Audience Network. The WebView is searched for from the
 * activity once the ad is shown.
 */
public class FacebookInterstitialAdapter extends BaseAdNetworkAdapter {

    public FacebookConfig config;


    public FacebookInterstitialAdapter(@NonNull AdNetworkParams2 adNetworkParams) {
        super(adNetworkParams, createAdParams(adNetworkParams), false);
        // Config is loaded before loadAd, because onActivityReady dereferences config.
        loadConfig();
        loadAd(adNetworkParams.getContext(), adNetworkParams.getAdConfig(), null);
    }

    private static FeatureManager createAdParams(AdNetworkParams2 adNetworkParams) {
        return new FeatureManager(new AdNetworkParams(
                adNetworkParams.getEventBus(),
                adNetworkParams.getTimingConfig(),
                AdSdk.FACEBOOK,
                BiddingHelper.activityNames("com.facebook.ads.AudienceNetworkActivity"),
                AdFormat.INTERSTITIAL,
                adNetworkParams.getAdConfig().getSdk(),
                adNetworkParams.getAdConfig().getPlacementId(),
                new MediaTrackWrapper(new MediaTrackInfo(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL, AdDataType.JSON, adNetworkParams.getTimingConfig(), AdObjectType.UNCACHEABLE,
                        AdConfigHelper.getDispatcher(), AdConfigHelper.getScheduleConfig(), "ob_AudioTrack", PlayerConfigOwner.AD,null)),
                null
        ));
    }

    @Override
    public void handleLoaded(@Nullable Object value) {
        onAdReady(value);
        // Player data readiness is posted right after load, with the main Looper as payload,
        // rather than waiting for an activity.
        getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());
    }

    @Override
    public void onActivityReady(@Nullable Activity activity) {
        super.onActivityReady(activity);
        if (activity != null) {
            // Extraction runs only with a non-null activity. It uses FACEBOOK_INTERSTITIAL_WEBVIEW
            // and the JSON config's md value.
            getWebViewExtractor().extract(new WebViewTask(getParams().getTimingConfig(), AdObjectType.FACEBOOK_INTERSTITIAL_WEBVIEW, activity, config.getJsonConfig().getJsonMD(),
                    webViewHolder, FacebookInterstitialAdapter.class, "onAdDisplayed", (adEventListener != null) ? adEventListener.getPlaceholder() : null,
                    null));
        }
    }

    @Nullable
    @Override
    public JSONObject extractJson(@NonNull Object adObject) {
        // getAdConfigDetails must not return null here. When data is present it must be a
        // JSONObject, or the cast throws.
        Object adData = adController.getAdConfigDetails().getData();
        if (adData != null) {
            return (JSONObject) adData;
        }
        return null;
    }

    @Nullable
    @Override
    public Object getPlacementData(@Nullable Object extra) {
        return getParams().getAdConfig().getPlacementData();
    }

    public final void loadConfig() {
        config = (FacebookConfig) AdSdkRegistry.getInstance().getConfig(
                AdSdk.FACEBOOK,
                AdFormat.INTERSTITIAL
        );
    }

    @Override
    public void initAdHandler(Object value, MediatorExtraData extraData) {
        adController = new FacebookHandler(value, getAdSession(), extraData, getEventBus());
    }

    @Nullable
    @Override
    public Object loadWebView(@Nullable Object value, @Nullable String url) {
        // No WebView lookup happens at load time. extraction is left to onActivityReady.
        return value;
    }
}
