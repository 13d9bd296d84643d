/*
 * Adapter for AdMob rewarded ads. It builds a FeaturesController watching AdMob's AdActivity, with
 * an audio muter, and reads the rewarded config from AdSdkRegistry. When the ad loads, and again
 * when its activity is displayed, it asks the WebView extractor for the ad's WebView using
 * metadata taken from that config. A found WebView goes to blockingHandler. If the load-time
 * lookup yields none, the ad is reported for validation on display through the session's event
 * bridge. rewardedAd must be set before any extraction runs, because runWebViewTask reads it
 * directly.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;

import p.haeg.adnetwork.AdAdapter;
import p.haeg.adnetwork.AdDataExtractor;
import p.haeg.adnetwork.AdMobRewardedConfig;
import p.haeg.adnetwork.AdParams;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.AdUnitNew;
import p.haeg.adnetwork.FeaturesController;
import p.haeg.adnetwork.FeaturesParams;
import p.haeg.adnetwork.JsonUtilsKt;
import p.haeg.adnetwork.MediaPlayerMuter;
import p.haeg.adnetwork.MediationAdSession;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.MetaDataExtractor;
import p.haeg.adnetwork.PlayerParams;
import p.haeg.adnetwork.WebViewExtractorParams;

public class AdMobRewardedAdapter extends AdAdapter {
    public AdMobRewardedConfig rewardedAd;

    public AdMobRewardedAdapter(@NonNull MediationAdSession adNetworkParams) {
        // buildRequestConfig is static because it is called while the super constructor's
        // arguments are evaluated, before the instance exists.
        super(adNetworkParams, buildRequestConfig(adNetworkParams), false);
        // Loads the config before setupAd, so rewardedAd is already set for any extraction that
        // follows.
        loadRewardedAd();
        setupAd(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public static FeaturesController buildRequestConfig(MediationAdSession ap) {
        return new FeaturesController(new FeaturesParams(
                ap.getEventBus(),
                ap.getScope(),
                AdSdk.ADMOB,
                JsonUtilsKt.splitString("com.google.android.gms.ads.AdActivity"),
                AdFormat.REWARDED,
                ap.getMediatorExtraData().getMediatorSdk(),
                ap.getMediatorExtraData().getAdUnitId(),
                new MediaPlayerMuter(new PlayerParams(AdSdk.ADMOB, AdFormat.REWARDED, AdDataType.UNKNOWN, ap.getScope(),
                        AdObjectType.ADMOB_REWARDED_AUDIO_TRACK, Dispatchers.getDefault(), Dispatchers.getMain(),
                        AdObjectType.ADMOB_REWARDED_AUDIO_TRACK.toString(), PlayerConfigOwner.AD, null)),
                null
        ));
    }

    /**
     * With no listener, a found WebView goes straight to blockingHandler. With a listener, the
     * result is cast to WebView and handed on, and Unit is returned for the Kotlin callback. The
     * ad response is passed only when it is an AdParams, otherwise null.
     */
    public final void runWebViewTask(Object source, String tag, @Nullable Function1<WebView, Unit> listener) {
        getWebViewExtractor().extract(new WebViewExtractorParams(getParams().getScope(), AdObjectType.ADMOB_REWARDED_WEBVIEW, source, rewardedAd.getWebViewConfig().getActualMd(getParams().getMediatorExtraData().getMediatorSdk(), AdFormat.REWARDED), listener == null ? blockingHandler::setWebView : null, AdMobRewardedAdapter.class, tag, adTracker.getAdResponse() instanceof AdParams ? (AdParams) adTracker.getAdResponse() : null, listener == null ? null : wv -> { listener.invoke((WebView) wv); return Unit.INSTANCE; }));
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        // Failures here are logged, not thrown, so a display problem does not reach the caller.
        try {
            super.onAdActivityDisplayed(activity);
            runWebViewTask(activity, "onAdDisplayed", null);
        } catch (Exception e) {
            AdLogger.logError(e);
        }
    }

    // The display activity's tracker (ActivityTracker, on the wrapper's rewarded ad and listener) stays out: neither
    // it nor a wrapper holding an ad and a listener is in the tree; the features follow the activity.

    @Override
    public void stopTracking() {
        // Fetches the wrapper from the registry again, so the next ad reflects the
        // registry's current entry.
        loadRewardedAd();
        super.stopTracking();
    }

    @Override
    public void onAdLoaded(Object error) {
        super.onAdLoaded(error);
        // The object passed in serves as the extraction source. onWebViewReady then decides
        // between handing over a WebView and reporting for display.
        runWebViewTask(error, "onAdLoaded", this::onWebViewReady);
    }

    public final void reportViewed() {
        MediationAdSession ap = getParams();
        // Without a session there is nothing to report. A missing bridge or missing extra data
        // also ends this silently.
        if (ap == null) return;
        AdIncidentReporter incidentReporter = ap.getEventsBridge();
        MediatorExtraData data = ap.getMediatorExtraData();
        if (incidentReporter != null && data != null) {
            // AD_VALIDATED_ON_DISPLAY is mapped by the reporter to WILL_ANALYZE_ON_DISPLAY. It is
            // skipped if the ad is already destroyed or blocked.
            incidentReporter.reportNotVerified(
                    data.getAdObject(),
                    data.getAdFormat(),
                    data.getAdSdk(),
                    data.getAdUnitId(),
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    ap.getPublisherEventsBridge()
            );
        }
    }

    public final void loadRewardedAd() {
        // The cast throws if the registry holds another config type for this network and format.
        rewardedAd = (AdMobRewardedConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED);
    }

    @Override
    public void createAdUnit(Object adObject, MediatorExtraData adData) {
        try {
            // Uses the session's metadata extractor when present, else a new AdDataExtractor. On
            // failure the error is logged and adUnit keeps its previous value.
            adUnit = new AdUnitNew(adObject, null, AdFormat.REWARDED, adData, (MetaDataExtractor) (getParams().getMetaDataExtractor() != null ? getParams().getMetaDataExtractor() : new AdDataExtractor<>()), getFeatures());
        } catch (Exception e) {
            AdLogger.logError(e);
        }
    }

    public final Unit onWebViewReady(@Nullable WebView wv) {
        // No WebView at load time means the creative cannot be checked now, so the ad is reported
        // for validation on display instead.
        if (wv == null) {
            reportViewed();
        } else {
            blockingHandler.setWebView(wv);
        }
        return Unit.INSTANCE;
    }

}
