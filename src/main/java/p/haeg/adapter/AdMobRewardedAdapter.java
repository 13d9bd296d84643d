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

import p.haeg.adapter.el.AdConfigHelper;

/**
 * Rewarded-ad monitor for AdMob that inspects the ad's WebView and tracks the hosting activity.
 */
public class AdMobRewardedAdapter extends BaseAdAdapter {
    public AdMobRewardedWrapper rewardedAd;
    public ActivityTracker activityTracker;

    public AdMobRewardedAdapter(@NonNull AdNetworkParams2 adNetworkParams2) {
        // buildRequestConfig is static because it must run before the superclass constructor
        // returns.
        super(adNetworkParams2, buildRequestConfig(adNetworkParams2), false);
        // Must run before anything reaches runWebViewTask, which dereferences rewardedAd without a
        // null check.
        loadRewardedAd();
        loadAdObject(adNetworkParams2.getAdObject(), adNetworkParams2.getExtraData(), AdNetworkData.REWARDED_AD_HTML, null);
    }

    public static FeatureManager buildRequestConfig(AdNetworkParams2 ap) {
        return new FeatureManager(new AdNetworkParams(
                ap.getAdContext(),
                ap.getAdTimingConfig(),
                AdSdk.ADMOB,
                BiddingHelper.resolveClassName("com.google.android.gms.ads.AdActivity"),
                AdFormat.REWARDED,
                ap.getExtraData().getCustomData(),
                ap.getExtraData().getAdUnitId(),
                buildAudioConfig(ap),
                null
        ));
    }

    /**
     * When a listener is given, adController is passed as null and the result goes only to the
     * listener.
     */
    public final void runWebViewTask(Object source, String tag, @Nullable Function1<WebView, Unit> listener) {
        getWebViewExtractor().extract(new WebViewTask(getAdNetworkParams().getAdTimingConfig(), AdObjectType.ADMOB_REWARDED_WEBVIEW, source, rewardedAd.getConfig().getActualMd(adHandlerObj.getSessionId(), AdFormat.REWARDED), listener == null ? adController : null, AdMobRewardedAdapter.class, tag, adMonitor != null ? adMonitor.getData() : null, listener));
    }

    /**
     * Errors are logged and swallowed so a failed WebView task or tracker start does not break the
     * attach.
     */
    @Override
    public void onActivityAttached(@Nullable Activity activity) {
        try {
            super.onActivityAttached(activity);
            runWebViewTask(activity, "onAdDisplayed", null);
            startActivityTracking(activity);
        } catch (Exception e) {
            AdLogger.logError(e);
        }
    }

    /**
     * Tracking starts only when the AdMob rewarded wrapper was found in the registry.
     */
    public final void startActivityTracking(Activity activity) {
        if (rewardedAd != null) {
            activityTracker = new ActivityTracker(
                    rewardedAd.getRewardedAd(),
                    rewardedAd.getAdListener(),
                    getAdController().getAdUnit(),
                    getAdController().getSettings()
            );
            activityTracker.start(activity);
        }
    }

    @Override
    public void resumeMonitor() {
        // Fetches the wrapper from the registry again before resuming, so it reflects the
        // registry's current entry.
        loadRewardedAd();
        adHandlerObj.resumeSession();
    }

    @Override
    public void onAdLoaded(Object error) {
        super.onAdLoaded(error);
        // The loaded object is used as the WebView source despite the parameter name.
        runWebViewTask(error, "onAdLoaded", this::onWebViewReady);
    }

    public final void reportViewed() {
        AdNetworkParams2 ap = getAdNetworkParams();
        if (ap == null) return;
        AdIncidentReporter incidentReporter = ap.getIncidentReporter();
        MediatorExtraData data = ap.getExtraData();
        if (incidentReporter != null && data != null) {
            incidentReporter.reportNotVerified(
                    data.getAdObject(),
                    data.getAdFormat(),
                    data.getAdSdk(),
                    data.getAdUnitId(),
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    ap.getListener()
            );
        }
    }

    public final void loadRewardedAd() {
        rewardedAd = (AdMobRewardedWrapper) AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED);
    }

    @Override
    public void createAdHandler(Object adObject, MediatorExtraData adData) {
        try {
            adHandlerObj = new WebViewAdapter(adObject, getAdData(), getAdListenerWrapper(), adFormat, adData, (AdMobConfig) getAdController().getConfig());
        } catch (Exception e) {
            AdLogger.logError(e);
        }
    }

    /**
     * With no WebView found, the ad is reported as not verified (AD_VALIDATED_ON_DISPLAY);
     * otherwise the WebView is attached to the controller if one exists.
     */
    public final Unit onWebViewReady(@Nullable WebView wv) {
        if (wv == null) {
            reportViewed();
        } else if (adController != null) {
            adController.attachWebView(wv);
        }
        return Unit.INSTANCE;
    }

    public static MediaTrackConfig buildAudioConfig(AdNetworkParams2 ap) {
        return new MediaTrackWrapper(new MediaTrackInfo(AdSdk.ADMOB, AdFormat.REWARDED, AdDataType.UNKNOWN, ap.getAdTimingConfig(), AdObjectType.ADMOB_REWARDED_AUDIO_TRACK, AdConfigHelper.getAdConfig(), AdConfigHelper.getPlayerConfig(), AdObjectType.ADMOB_REWARDED_AUDIO_TRACK.toString(), PlayerConfigOwner.AD, null));
    }

    @Override
    public void release() {
        // Stops activity tracking before the base release.
        if (activityTracker != null) {
            activityTracker.stop();
            activityTracker = null;
        }
        super.release();
    }

}
