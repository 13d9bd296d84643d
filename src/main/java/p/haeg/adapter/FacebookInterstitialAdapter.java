/*
 * Adapts a Facebook Audience Network interstitial. The feature controller watches
 * AudienceNetworkActivity and adds a MediaPlayerMuter fed with JSON data. After load, the adapter
 * posts ON_AD_PLAYER_DATA_READY. When the ad activity appears, it extracts the WebView from that
 * activity for blockingHandler. The ad's JSON comes from the InterstitialAdWrapper built in
 * createAdUnit, so extractAdJson depends on adUnit being that wrapper.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.FacebookInterstitialConfig;
import p.haeg.adnetwork.FeaturesController;
import p.haeg.adnetwork.FeaturesParams;
import p.haeg.adnetwork.InterstitialAdWrapper;
import p.haeg.adnetwork.MediaPlayerMuter;
import p.haeg.adnetwork.MediationAdSession;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.PlayerParams;
import p.haeg.adnetwork.WebViewExtractorParams;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

import java.util.Collections;

import kotlinx.coroutines.Dispatchers;

public class FacebookInterstitialAdapter extends AdNetworkAdapterBase {

    /**
     * Read from AdSdkRegistry by loadConfig. The md value in its JSON config drives the WebView
     * extraction.
     */
    public FacebookInterstitialConfig config;


    public FacebookInterstitialAdapter(@NonNull MediationAdSession adNetworkParams) {
        super(adNetworkParams, createAdParams(adNetworkParams), false);
        // Runs before setupAd so config is set for the methods that read it.
        loadConfig();
        setupAd(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    private static FeaturesController createAdParams(MediationAdSession adNetworkParams) {
        return new FeaturesController(new FeaturesParams(
                adNetworkParams.getEventBus(),
                adNetworkParams.getScope(),
                AdSdk.FACEBOOK,
                Collections.singletonList("com.facebook.ads.AudienceNetworkActivity"),
                AdFormat.INTERSTITIAL,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                new MediaPlayerMuter(new PlayerParams(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL, AdDataType.JSON, adNetworkParams.getScope(), AdObjectType.UNCACHEABLE,
                        Dispatchers.getDefault(), Dispatchers.getMain(), "ob_AudioTrack", PlayerConfigOwner.AD,null)),
                null
        ));
    }

    @Override
    public void onAdLoaded(@Nullable Object value) {
        super.onAdLoaded(value);
        // Tells listeners that player data is ready, with the main Looper as the event payload.
        getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());
    }

    @Override
    public void onAdActivityDisplayed(@NonNull Activity activity) {
        super.onAdActivityDisplayed(activity);
        if (activity != null) {
            // The search runs on the session scope. A found WebView goes to
            // blockingHandler::setWebView, and "onAdDisplayed" is passed as the calling method's
            // name.
            getWebViewExtractor().extract(new WebViewExtractorParams(getParams().getScope(), AdObjectType.FACEBOOK_INTERSTITIAL_WEBVIEW, activity, config.getJsonConfig().getMd(),
                    blockingHandler::setWebView, FacebookInterstitialAdapter.class, "onAdDisplayed", null,
                    null));
        }
    }

    @Nullable
    @Override
    public JSONObject extractAdJson(@NonNull Object adObject) {
        // adObject is not used. The JSON is the wrapper loader's data, which must be a JSONObject
        // when non-null or the cast throws. adUnit must already be the InterstitialAdWrapper.
        Object adData = ((InterstitialAdWrapper) adUnit).getAdLoader().getData();
        if (adData != null) {
            return (JSONObject) adData;
        }
        return null;
    }

    public final void loadConfig() {
        config = (FacebookInterstitialConfig) AdSdkRegistry.getInstance().getConfig(
                AdSdk.FACEBOOK,
                AdFormat.INTERSTITIAL
        );
    }

    @Override
    public void createAdUnit(Object value, MediatorExtraData extraData) {
        // Unlike the null-checking adapters, this builds the wrapper from whatever value and extra
        // data arrive.
        adUnit = new InterstitialAdWrapper(value, getFeatures().getFeaturesParams().getDisplayActivityClassNameList(), extraData, getEventBus());
        // The session's meta-data is the unit's JSON holder, so the creative it reads on load counts.
        getParams().setMetaDataExtractor(((InterstitialAdWrapper) adUnit).jsonHolder);
    }

    @Nullable
    @Override
    public Object getAdContent(@Nullable Object value, @Nullable String url) {
        // The content is the value itself, unchanged; url is ignored.
        return value;
    }
}
