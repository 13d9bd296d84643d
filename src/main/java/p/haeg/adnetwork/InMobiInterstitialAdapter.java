/*
 * Tracks an InMobi interstitial inside a mediation session. The constructor builds a features
 * controller naming InMobi's ad activity, loads the InMobi interstitial config from AdSdkRegistry,
 * and sets up the ad. On load and on display it asks the web-view extractor for the ad's WebView,
 * with blockingHandler::setWebView as the sink. On load, a missing WebView is reported as not
 * verified. release removes the ad's entry from the shared extras map, and stopTracking reloads
 * the config.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;
import java.util.Map;

import p.haeg.adapter.AdObjectType;

public class InMobiInterstitialAdapter extends AdAdapter {


    /**
     * Reloaded in the constructor and in stopTracking; while null, notifyWebViewEvent does
     * nothing.
     */
    public InterstitialNetworkParams inMobiAd;

    public InMobiInterstitialAdapter(@NonNull MediationAdSession session) {
        super(session,
                new FeaturesController(new FeaturesParams(session.getEventBus(), session.getScope(), AdSdk.INMOBI,
                        Collections.singletonList("com.inmobi.ads.rendering.InMobiAdActivity"), AdFormat.INTERSTITIAL,
                        session.getMediatorExtraData().getMediatorSdk(), session.getMediatorExtraData().getAdUnitId(),
                        new ObserverHandler(), null)), false);
        // The config is loaded before setupAd, so it is present when onAdLoaded later reads it.
        loadInMobiAd();
        setupAd(session.getAd(), session.getMediatorExtraData(), null, null);
    }

    public final void loadInMobiAd() {
        inMobiAd = (InterstitialNetworkParams) AdSdkRegistry.getInstance().getConfig(AdSdk.INMOBI, AdFormat.INTERSTITIAL);
    }

    /**
     * Returns early on a null source or config. eventKey tells the extractor which event
     * ("onAdLoaded" or "onAdDisplayed") triggered it. The metadata comes from the config for the
     * mediator SDK and the interstitial format. A given listener is wrapped to cast the found
     * object to WebView.
     */
    public final void notifyWebViewEvent(Object ad, String eventKey, @Nullable WebViewListener listener) {
        if (ad == null || inMobiAd == null) return;
        getWebViewExtractor().extract(
                new WebViewExtractorParams(
                        getParams().getScope(),
                        AdObjectType.INMOBI_INTERSTITIAL_WEBVIEW,
                        ad,
                        inMobiAd.getWebViewConfig().getActualMd(getParams().getMediatorExtraData().getMediatorSdk(), AdFormat.INTERSTITIAL),
                        blockingHandler::setWebView,
                        InMobiInterstitialAdapter.class,
                        eventKey,
                        null,
                        listener != null ? webView -> listener.onResult((WebView) webView) : null
                )
        );
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        notifyWebViewEvent(ad, "onAdLoaded", this::onWebViewReady);
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        super.onAdActivityDisplayed(activity);
        // On display the source is the activity, not the ad, and no listener is passed, so only
        // the load path can report a missing WebView.
        notifyWebViewEvent(activity, "onAdDisplayed", null);
    }

    @Override
    public void createAdUnit(Object ad, MediatorExtraData info) {
        adUnit = new AdUnitNew(ad, null, AdFormat.INTERSTITIAL, info, (MetaDataExtractor) getParams().getMetaDataExtractor(), getFeatures());
    }

    public VerificationStatus getVerificationStatus() {
        // Always the same status, whatever the ad's state.
        return VerificationStatus.WAIT_FOR_DIAGNOSING;
    }

    @Override
    public void release() {
        super.release();
        // The shared map can be null; otherwise this ad's entry, keyed by its ad id, is removed.
        Map<String, Object> adInstanceMap = AdLoaderBase.Companion.getSharedExtras();
        if (adInstanceMap != null) {
            adInstanceMap.remove(getParams().getMediatorExtraData().getAdId());
        }
    }

    @Override
    public void stopTracking() {
        loadInMobiAd();
    }

    public final kotlin.Unit onWebViewReady(@Nullable WebView webView) {
        // A null WebView is reported as AD_VALIDATED_ON_DISPLAY, but only when an events bridge
        // exists. A found WebView needs nothing here.
        if (webView == null) {
            if (getParams().getEventsBridge() != null) {
                getParams().getEventsBridge().reportNotVerified(
                        getParams().getMediatorExtraData().getAdObject(),
                        AdFormat.INTERSTITIAL,
                        AdSdk.INMOBI,
                        getParams().getMediatorExtraData().getAdUnitId(),
                        DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                        getParams().getPublisherEventsBridge()
                );
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Callback shape for notifyWebViewEvent; it returns kotlin.Unit to match the lambda the
     * extractor params take.
     */
    @FunctionalInterface
    public interface WebViewListener {
        kotlin.Unit onResult(@Nullable WebView value);
    }
}
