package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Interstitial adapter for IronSource. Its verification status is DO_NOT_WAIT. Every load is
 * reported as not verified with AD_VALIDATED_ON_DISPLAY, and the WebView is looked for only once
 * an activity attaches.
 */
public class IronSourceInterstitialAdapter extends BaseAdAdapter {
    public IronSourceInterstitialAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, new BidderAdapter(new BidRequest(adNetworkParams.getLifecycle(), adNetworkParams.getAdListener(), AdSdk.IRONSOURCE, AdSdkProvider.INSTANCE.getSdks(), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getAdSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), new DefaultAdSettings(), null)), false);
        // findWebView reads the wrapper's config, so the wrapper is fetched here before any ad
        // object is loaded, and again in resumeMonitor.
        loadWrapper();
        loadAdObject(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public IronSourceInterstitialWrapper wrapper;

    @Override
    public void createAdHandler(Object adObject, MediatorExtraData mediatorExtraData) {
        try {
            // If building the wrapper throws, the exception is only logged and the previous
            // adObject stays in place.
            this.adObject = new IronSourceAdWrapper(adObject, getAdTracker(), mediatorExtraData, (AdMobConfig) getAdNetworkParams().getConfig(), getEventHandler(), getAdNetworkParams().getExtras());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void onActivityAttached(@Nullable Activity activity) {
        super.onActivityAttached(activity);
        try {
            // activity may be null; any exception from the lookup or the locator is caught and
            // logged below.
            WebView webView = WebViewFinder.find(activity);
            if (webView != null) {
                verifyWebView(webView);
            } else {
                findWebView(activity);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    // No WebView in the activity yet: let the locator search for the ad's WebView.
    public final void findWebView(Activity activity) {
        // wrapper must be non-null here; the md value depends on this ad's SDK type and the
        // interstitial format.
        Integer adMD = wrapper.getConfig().getActualMd(this.adObject.getAdSdkType(), AdFormat.INTERSTITIAL);
        AdObjectLocator2.locate(AdObjectType.IRONSOURCE_INTERSTITIAL_WEBVIEW, WebView.class, activity, adMD, new AdCallbackFactory.ResultCallback(this, 8));
    }

    public final void verifyWebView(WebView webView) {
        adController.onWebViewFound(webView);
    }

    @Override
    public void resumeMonitor() {
        // Fetches the wrapper again so a changed registry entry is picked up after resuming.
        loadWrapper();
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        return VerificationStatus.DO_NOT_WAIT;
    }

    public final void loadWrapper() {
        wrapper = (IronSourceInterstitialWrapper) AdSdkRegistry.getInstance().getConfig(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        try {
            ReportHolder verifier = getAdNetworkParams().getReporter();
            // Without a reporter nothing is reported, but super.onAdLoaded has already run.
            if (verifier == null) return;
            verifier.reportNotVerified(
                getAdNetworkParams().getMediatorExtraData().getAd(), AdFormat.INTERSTITIAL, AdSdk.IRONSOURCE, getAdNetworkParams().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdNetworkParams().getAhListener()
        );
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }
}
