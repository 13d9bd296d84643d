/*
 * Chartboost interstitial adapter built on AdAdapter. Its static helpers assemble a
 * FeaturesController carrying a MediaPlayerMuter observer for an MRAID interstitial, and the
 * constructor loads the Chartboost interstitial config before setupAd. When the ad activity is
 * displayed, it posts any SurfaceView it finds as player data and asks the WebView extractor to
 * locate the ad's WebView, which is handed to blockingHandler. On load, it only reports the ad to
 * the events bridge as not verified, with the reason AD_VALIDATED_ON_DISPLAY.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdAdapter;
import p.haeg.adnetwork.AdContentDecoder;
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
import p.haeg.adnetwork.ViewFinder;
import p.haeg.adnetwork.WebViewExtractorParams;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlinx.coroutines.Dispatchers;

public class ChartboostInterstitialAdapter extends AdAdapter {

    public BaseFormatConfig chartboostConfig;

    public ChartboostInterstitialAdapter(@NonNull MediationAdSession data) {
        super(data, createRequestConfig(data), false);
        // Must precede any display handling, because notifyDisplayed reads chartboostConfig
        // without a null check.
        loadConfig();
        // setupAd receives a null ad, so createAdUnit is called with adObj null; only the mediator
        // extra data is real here.
        setupAd(null, data.getMediatorExtraData(), null, null);
    }

    public static FeaturesController createRequestConfig(MediationAdSession data) {
        // The feature params name the Chartboost SDK, the activity class names from
        // AdContentDecoder, the interstitial format, the mediator SDK, the ad unit id and the
        // player observer below.
        return new FeaturesController(new FeaturesParams(data.getEventBus(), data.getScope(), AdSdk.CHARTBOOST, AdContentDecoder.INSTANCE.getActivityClassNames(), AdFormat.INTERSTITIAL, data.getMediatorExtraData().getMediatorSdk(), data.getMediatorExtraData().getAdUnitId(), createPlayerConfig(data), null));
    }

    public static AdLifecycleObserver createPlayerConfig(MediationAdSession data) {
        // The player params use the Default dispatcher and the Main dispatcher, and
        // PlayerConfigOwner.AD as owner.
        return new MediaPlayerMuter(
                new PlayerParams(
                        AdSdk.CHARTBOOST,
                        AdFormat.INTERSTITIAL,
                        AdDataType.MRAID,
                        data.getScope(),
                        AdObjectType.CHARTBOOST_INTERSTITIAL_MEDIA_PLAYER,
                        Dispatchers.getDefault(),
                        Dispatchers.getMain(),
                        null,
                        PlayerConfigOwner.AD,
                        null
                )
        );
    }

    @Override
    public void onAdActivityDisplayed(@NonNull Activity activity) {
        super.onAdActivityDisplayed(activity);
        // The SurfaceView search runs for every display, but the WebView extraction only runs for
        // a non-null activity.
        attachSurfaceView(activity);
        if (activity != null) {
            notifyDisplayed(activity);
        }
    }

    public final void attachSurfaceView(Activity activity) {
        // The lookup is by class name, so any SurfaceView in the activity matches; nothing is
        // posted if none is found.
        View surfaceView = ViewFinder.INSTANCE.findView(activity, new String[]{"android.view.SurfaceView"});
        if (surfaceView != null) {
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, surfaceView);
        }
    }

    public final void notifyDisplayed(Object ad) {
        // The metadata is chosen by the mediator SDK and the interstitial format, and the WebView
        // found goes to blockingHandler.setWebView under the event name "onAdDisplayed".
        getWebViewExtractor().extract(
                new WebViewExtractorParams(
                        getParams().getScope(),
                        AdObjectType.CHARTBOOST_INTERSTITIAL_WEBVIEW,
                        ad,
                        chartboostConfig.getWebViewConfig().getActualMd(getParams().getMediatorExtraData().getMediatorSdk(), AdFormat.INTERSTITIAL),
                        blockingHandler::setWebView,
                        ChartboostInterstitialAdapter.class,
                        "onAdDisplayed",
                        null,
                        null
                )
        );
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // The events bridge is optional; without it, loading reports nothing.
        if (getParams().getEventsBridge() != null) {
            getParams().getEventsBridge().reportNotVerified(getParams().getMediatorExtraData().getAdObject(), AdFormat.INTERSTITIAL, AdSdk.CHARTBOOST, getParams().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getParams().getPublisherEventsBridge());
        }
    }

    public final void loadConfig() {
        chartboostConfig = (BaseFormatConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
    }

    @Override
    public void createAdUnit(Object adObj, MediatorExtraData mediatorExtraData) {
        // Any constructor exception is logged and swallowed, leaving adUnit unassigned.
        try {
            // The unit's data extractor is keyed to CHARTBOOST_FULL_SCREEN_AD, not the WebView or
            // media-player object types used elsewhere in this adapter.
            adUnit = new AdUnitNew(adObj, null, AdFormat.INTERSTITIAL, mediatorExtraData, new AdDataExtractor<>(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL, AdObjectType.CHARTBOOST_FULL_SCREEN_AD, null), getFeatures());
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }
}
