/*
 * InMobi interstitial adapter built on BaseAdAdapter. It registers the InMobi ad activity with the
 * feature manager, loads the InMobi interstitial config, then creates an InMobiAdHandler through
 * loadAdObject. Load and activity attach each send a WebViewTask to the WebView extractor tagged
 * with the event name. Only the load path passes a callback, which reports the ad as not verified
 * when no WebView is found. Callers are told to wait for diagnosis, and a cache clear also removes
 * this ad's entry from the shared AdCache.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class InMobiInterstitialAdapter extends BaseAdAdapter {
    public InMobiConfig inMobiConfig;

    public InMobiInterstitialAdapter(@NonNull AdapterContext data) {
        // The feature manager is built inline because super() must be the first statement; its
        // activity list names InMobi's rendering activity.
        super(data, new FeatureManager(new AdNetworkParams(data.getMediator(), data.getTimingConfig(), AdSdk.INMOBI, BiddingHelper.listOf("com.inmobi.ads.rendering.InMobiAdActivity"), AdFormat.INTERSTITIAL, data.getMediatorExtraData().getPlacementId(), data.getMediatorExtraData().getAdUnitId(), new DefaultAdSettings(), null)), false);
        // Loaded before loadAdObject so that events can be sent, since sendEvent returns early
        // while the config is null.
        loadConfig();
        loadAdObject(data.getAd(), data.getMediatorExtraData(), null, null);
    }

    public final void sendEvent(Object ad, String eventName, @Nullable WebViewCallback callback) {
        // A null ad (for example a null activity on attach) or a missing config sends nothing, and
        // the callback is then never invoked.
        if (ad == null || inMobiConfig == null) {
            return;
        }
        getWebViewExtractor().extract(
                new WebViewTask(
                        getAdapterContext().getTimingConfig(),
                        AdObjectType.INMOBI_INTERSTITIAL_WEBVIEW,
                        ad,
                        inMobiConfig.getWebViewConfig().getActualMd(adObject.getMediatorSdk(), AdFormat.INTERSTITIAL),
                        adController,
                        InMobiInterstitialAdapter.class,
                        eventName,
                        adMonitor != null ? adMonitor.getAdData() : null,
                        callback != null ? callback::onWebViewChecked : null
                )
        );
    }

    @Override
    public void onActivityAttached(@Nullable Activity activity) {
        super.onActivityAttached(activity);
        // Runs after the base class has given the activity to adObject; the activity itself is the
        // object searched for a WebView.
        sendEvent(activity, "onAdDisplayed", null);
    }

    @Override
    public void resumeMonitor() {
        // Here resuming reloads the config instead of resuming the monitor as the base class does.
        loadConfig();
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        return VerificationStatus.WAIT_FOR_DIAGNOSING;
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        sendEvent(ad, "onAdLoaded", this::onWebViewChecked);
    }

    @Override
    public void clearAdCache() {
        super.clearAdCache();
        var tracker = AdCache.INSTANCE.getEntries();
        if (tracker != null) {
            // The entry is removed by the mediator's cache key; a null entries map skips the
            // removal.
            tracker.remove(getAdapterContext().getMediatorExtraData().getCacheKey());
        }
    }

    public final void loadConfig() {
        inMobiConfig = (InMobiConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.INMOBI, AdFormat.INTERSTITIAL);
    }

    @Override
    public void createAdHandler(Object adObj, MediatorExtraData mediatorExtraData) {
        // The adapter context's data extractor is cast to AdMobConfig for the handler.
        adObject = new InMobiAdHandler(adObj, getAdParams(), mediatorExtraData, getEventBus(), (AdMobConfig<?>) getAdapterContext().getDataExtractor());
    }

    @FunctionalInterface
    public interface WebViewCallback {
        vh.h0_2 onWebViewChecked(@Nullable WebView webView);
    }

    public final vh.h0_2 onWebViewChecked(@Nullable WebView webView) {
        // Without a WebView the ad can only be validated once it is displayed.
        if (webView == null && getAdapterContext().getIncidentReporter() != null) {
            getAdapterContext().getIncidentReporter().reportNotVerified(getAdapterContext().getMediatorExtraData().getAd(), AdFormat.INTERSTITIAL, AdSdk.INMOBI, getAdapterContext().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdapterContext().getListener());
        }
        return vh.h0_2.a;
    }
}
