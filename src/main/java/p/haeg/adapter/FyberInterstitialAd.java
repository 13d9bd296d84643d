/*
 * Adapts a Fyber interstitial ad. The constructor builds a feature manager from the lifecycle, the
 * timing config and Inneractive's activity class names, then loads the Fyber interstitial config
 * and the ad object. createAdHandler wraps the ad in a handler that receives the feature manager's
 * Fyber ad details. Display and load events go through trackEvent, which submits a WebView
 * extraction task built from the current config, so sdkAd must be loaded before either event
 * fires.
 */
package p.haeg.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import p.haeg.adnetwork.InneractiveActivities;

public class FyberInterstitialAd extends BaseAdAdapter {

    public FyberInterstitialConfig sdkAd;

    public FyberInterstitialAd(@NonNull AdNetworkParams params) {
        super(params, new FeatureManager(new FeatureParams(
                params.getLifecycle(),
                params.getTimingConfig(),
                AdSdk.FYBER,
                InneractiveActivities.INSTANCE.getActivityClassNames(),
                AdFormat.INTERSTITIAL,
                params.getMediationInfo().getMediationSdk(),
                params.getMediationInfo().getAdUnitId(),
                new DefaultAdSettings(),
                null
        )), false);
        // The config is loaded before the ad object, so sdkAd is already set when trackEvent reads
        // it.
        loadSdkAd();
        loadAdObject(params.getAdObject(), params.getMediationInfo(), null, null);
    }

    @Override
    public void createAdHandler(Object adObject, MediatorExtraData data) {
        this.adObject = new FyberInterstitialHandler(adObject, getAdInfo(), data, (FyberAdDetails) getFeatureManager().getAdDetails(), getEventDispatcher());
    }


    @Override
    public void onActivityAttached(@Nullable Activity activity) {
        super.onActivityAttached(activity);
        // A null activity is still passed to the base class but produces no display event.
        if (activity != null) {
            trackEvent(activity, "onAdDisplayed");
        }
    }

    /**
     * The monitor's placeholder is passed only when a monitor exists, otherwise null.
     * this.adObject must already be created, because its mediation SDK is read here.
     */
    public final void trackEvent(Object ad, String event) {
        getTaskExtractor().extract(new WebViewTask(getFeatureManager().getTimingConfig(), AdObjectType.FYBER_INTERSTITIAL_WEBVIEW, ad,
                this.sdkAd.getInterstitialConfig().getActualMd(this.adObject.getMediationSdk(), AdFormat.INTERSTITIAL),
                this.adController, FyberInterstitialAd.class, event, this.adMonitor != null ? this.adMonitor.getPlaceholder() : null, null));
    }

    @Override
    public void resumeMonitor() {
        // Resuming re-reads the config from the registry, so later tracking uses the current
        // settings.
        loadSdkAd();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        FyberAdDetails adDetails = ((FyberAdDetails) getFeatureManager().getAdDetails());
        // With no ad details or no ad view there is nothing to search, so no load event is
        // tracked.
        if (adDetails == null || adDetails.getAdView() == null) {
            return;
        }
        trackEvent(adDetails.getAdView(), "onAdLoaded");
    }

    public final void loadSdkAd() {
        this.sdkAd = (FyberInterstitialConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.FYBER, AdFormat.INTERSTITIAL);
    }
}
