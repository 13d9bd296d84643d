/*
 * An interstitial adapter for IronSource that checks the ad's WebView when the ad's activity
 * appears rather than at load. At load it only reports the ad as not verified, with the reason
 * AD_VALIDATED_ON_DISPLAY. When the activity shows, it looks for a WebView directly and, failing
 * that, asks ObjectFactory to search. Any WebView found goes to blockingHandler. The IronSource
 * interstitial config is read into wrapper at construction and again after each stopTracking.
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

import p.haeg.adnetwork.AdAdapter;
import p.haeg.adnetwork.AdNetworkConfig4;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.AdUnitNew;
import p.haeg.adnetwork.FeaturesController;
import p.haeg.adnetwork.FeaturesParams;
import p.haeg.adnetwork.IronSourceActivities;
import p.haeg.adnetwork.MediationAdSession;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.MetaDataExtractor;
import p.haeg.adnetwork.ObjectFactory;
import p.haeg.adnetwork.ObserverHandler;
import p.haeg.adnetwork.AdDataExtractor;

public class IronSourceInterstitialAdapter extends AdAdapter {
    public IronSourceInterstitialAdapter(@NonNull MediationAdSession adNetworkParams) {
        // Features are set up with the IronSource activity class names and the mediator's SDK and
        // ad unit. The last argument to super is false.
        super(adNetworkParams, new FeaturesController(new FeaturesParams(adNetworkParams.getEventBus(), adNetworkParams.getScope(), AdSdk.IRONSOURCE, IronSourceActivities.INSTANCE.getActivityClassNames(), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), new ObserverHandler(), null)), false);
        // Read before setupAd, so wrapper is set before any WebView search needs it.
        loadWrapper();
        setupAd(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public AdNetworkConfig4 wrapper;

    @Override
    public void createAdUnit(Object adObject, MediatorExtraData mediatorExtraData) {
        try {
            // The params' metadata extractor is used when present, otherwise a new
            // AdDataExtractor. On failure the exception is logged and adUnit keeps its previous
            // value.
            this.adUnit = new AdUnitNew(adObject, null, AdFormat.INTERSTITIAL, mediatorExtraData, (MetaDataExtractor) (getParams().getMetaDataExtractor() != null ? getParams().getMetaDataExtractor() : new AdDataExtractor<>()), getFeatures());
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        super.onAdActivityDisplayed(activity);
        try {
            // A WebView found directly in the activity skips the search. Errors on either path are
            // logged rather than thrown to the caller.
            WebView webView = WebViewFinder.find(activity);
            if (webView != null) {
                verifyWebView(webView);
            } else {
                findWebView(activity);
            }
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    // No WebView in the activity yet: let the locator search for the ad's WebView.
    public final void findWebView(Activity activity) {
        // The config value is looked up for the mediator's SDK, not for IronSource, with the
        // interstitial format.
        Integer adMD = wrapper.getWvConfig().getActualMd(getParams().getMediatorExtraData().getMediatorSdk(), AdFormat.INTERSTITIAL);
        // The lambda returns Unit because the search takes a Kotlin function. A WebView it reports
        // is passed to verifyWebView.
        ObjectFactory.findAll(AdObjectType.IRONSOURCE_INTERSTITIAL_WEBVIEW, WebView.class, activity, adMD, webView -> { verifyWebView(webView); return kotlin.Unit.INSTANCE; });
    }

    public final void verifyWebView(WebView webView) {
        blockingHandler.setWebView(webView);
    }

    @Override
    public void stopTracking() {
        super.stopTracking();
        // Fetches the wrapper again so a changed registry entry is picked up for the next ad.
        loadWrapper();
    }

    public VerificationStatus getVerificationStatus() {
        // Returns DO_NOT_WAIT for every ad.
        return VerificationStatus.DO_NOT_WAIT;
    }

    public final void loadWrapper() {
        wrapper = (AdNetworkConfig4) AdSdkRegistry.getInstance().getConfig(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        try {
            AdIncidentReporter verifier = getParams().getEventsBridge();
            // Without an events bridge nothing is reported. The report names the ad object and
            // unit from the mediator data and goes out with the publisher's events bridge.
            if (verifier == null) return;
            verifier.reportNotVerified(
                getParams().getMediatorExtraData().getAdObject(), AdFormat.INTERSTITIAL, AdSdk.IRONSOURCE, getParams().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getParams().getPublisherEventsBridge()
        );
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }
}
