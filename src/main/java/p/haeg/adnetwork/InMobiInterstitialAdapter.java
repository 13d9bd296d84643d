package p.haeg.adnetwork;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

/**
 * InMobi interstitial adapter. It follows display through the InMobi ad activity and pulls the
 * ad's WebView on load and on display.
 */
public class InMobiInterstitialAdapter extends AdAdapter {

    public InterstitialNetworkParams inMobiAd;

    public InMobiInterstitialAdapter(@NonNull MediationAdSession session) {
        super(session,
                new AdDisplayController(new AdDisplayConfig(session.getContext(), session.getScope(), AdSdk.INMOBI,
                        ListUtils.listOf("com.inmobi.ads.rendering.InMobiAdActivity"), AdFormat.INTERSTITIAL,
                        session.getMediatorExtraData().getMediatorSdk(), session.getMediatorExtraData().getAdUnitId(),
                        new DisplayOptions(), null)), false);
        loadInMobiAd();
        initAd(session.getAd(), session.getMediatorExtraData(), null, null);
    }

    public final void loadInMobiAd() {
        // A null result turns notifyWebViewEvent into a no-op. A result of another type throws
        // ClassCastException.
        inMobiAd = (InterstitialNetworkParams) AdSdkRegistry.getInstance().getConfig(AdSdk.INMOBI, AdFormat.INTERSTITIAL);
    }

    public final void notifyWebViewEvent(Object ad, String eventKey, @Nullable WebViewListener listener) {
        // With no ad object or no InMobi params there is no extraction, and the listener is never
        // called.
        if (ad == null || inMobiAd == null) return;
        getWebViewExtractor().extract(
                new WebViewExtractorParams(
                        getSession().getScope(),
                        AdObjectType.INMOBI_INTERSTITIAL_WEBVIEW,
                        ad,
                        inMobiAd.getWebViewConfig().getActualMd(adUnit.getAdSdkType(), AdFormat.INTERSTITIAL),
                        blockingHandler,
                        InMobiInterstitialAdapter.class,
                        eventKey,
                        adTracker != null ? adTracker.getAdResponse() : null,
                        listener != null ? listener::onResult : null
                )
        );
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // Only the load-time extraction reports back; a missing WebView then marks the ad as not
        // verified.
        notifyWebViewEvent(ad, "onAdLoaded", this::onWebViewReady);
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        super.onAdActivityDisplayed(activity);
        // On display the shown activity is the source, and no result is awaited.
        notifyWebViewEvent(activity, "onAdDisplayed", null);
    }

    @Override
    public void createAdUnit(Object ad, MediatorExtraData info) {
        adUnit = new InMobiInterstitialAdUnit(ad, getTargetList(), info, getEventHub(), (MetaDataExtractor) getSession().getExtractor());
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        // This adapter always reports WAIT_FOR_DIAGNOSING.
        return VerificationStatus.WAIT_FOR_DIAGNOSING;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Removes this ad's entry, keyed by ad id, from the shared instance map once the adapter
        // is released.
        Map<String, Object> adInstanceMap = AdLoaderBase.companion.getInstanceMap();
        if (adInstanceMap != null) {
            adInstanceMap.remove(getSession().getMediatorExtraData().getAdId());
        }
    }

    @Override
    public void stopTracking() {
        // Fetches the InMobi params again, so later extractions use the current config.
        loadInMobiAd();
    }

    public final jh.z_2 onWebViewReady(@Nullable WebView webView) {
        // A null WebView means extraction found nothing. It is reported as AD_VALIDATED_ON_DISPLAY
        // when a tracker exists.
        if (webView == null) {
            if (getSession().getTracker() != null) {
                getSession().getTracker().reportNotVerified(
                        getSession().getMediatorExtraData().getAdObject(),
                        AdFormat.INTERSTITIAL,
                        AdSdk.INMOBI,
                        getSession().getMediatorExtraData().getAdUnitId(),
                        DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                        getSession().getListener()
                );
            }
        }
        return jh.z_2.a;
    }

    @FunctionalInterface
    public interface WebViewListener {
        jh.z_2 onResult(@Nullable WebView value);
    }
}
