/*
 * Wraps an AdColony interstitial for the ad-monitoring layer. The constructor builds a feature
 * controller tied to AdColony's interstitial activity, reads the AdColony interstitial config from
 * the registry, then sets the ad up. Once the ad is shown, the adapter locates the
 * AdColonyInterstitial object and polls for its WebView using the delays from the config, then
 * hands the result to blockingHandler. When the ad loads, it is reported as not verified, because
 * its check happens on display.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdAdapter;
import p.haeg.adnetwork.AdCreativeTracker;
import p.haeg.adnetwork.AdColonyAdConfig;
import p.haeg.adnetwork.AdParams;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.AdUnitNew;
import p.haeg.adnetwork.FeaturesController;
import p.haeg.adnetwork.FeaturesParams;
import p.haeg.adnetwork.MediationAdSession;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.ObjectFactory;
import p.haeg.adnetwork.PollingParams;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Collections;

import com.adcolony.sdk.AdColonyInterstitial;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class AdColonyInterstitialAdNetworkAdapter extends AdAdapter {

    /**
     * Filled by loadConfig from AdSdkRegistry. Supplies the md values for the object and WebView
     * lookups, the poller timings, and the creative tracker's settings.
     */
    public AdColonyAdConfig adConfig;

    public AdColonyInterstitialAdNetworkAdapter(@NonNull MediationAdSession adNetworkParams) {
        // createAdParams is static and runs while the superclass is still being built, so it reads
        // only the session passed in.
        super(adNetworkParams, createAdParams(adNetworkParams), false);
        // Runs before setupAd so that adConfig is set for the methods below that dereference it.
        loadConfig();
        setupAd(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public static FeaturesController createAdParams(MediationAdSession adNetworkParams) {
        return new FeaturesController(new FeaturesParams(
                adNetworkParams.getEventBus(),
                adNetworkParams.getScope(),
                AdSdk.ADCOLONY,
                Collections.singletonList("com.adcolony.sdk.AdColonyInterstitialActivity"),
                AdFormat.INTERSTITIAL,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                new DefaultAdSettings(),
                null
        ));
    }

    private WebView getWebView(Object iAd) {
        // Supplier that the poller calls. Resolves the WebView from the interstitial object with
        // the WebView config's md value; the result may be null.
        return ObjectFactory.create(AdObjectType.ADCOLONY_REWARDED_WEBVIEW, WebView.class, iAd, adConfig.getWebViewConfig().getMd());
    }

    @Override
    public void onAdDisplayed(Object value) {
        super.onAdDisplayed(value);
        Integer md = adConfig.getObjConfig().getMd();
        // Locates the AdColonyInterstitial inside the displayed value using the object config's
        // md. If it is null, no WebView search starts.
        Object iAd = ObjectFactory.create(AdColonyInterstitial.class, value, md);
        if (iAd == null) {
            return;
        }
        // The start time lets a missing-WebView report carry the elapsed lookup time in
        // milliseconds.
        long startTime = System.currentTimeMillis();
        RefDynamicPollerConfigAdNetworksDetails pollerConfig = adConfig.getPollerConfig();
        // Initial delay, timeout and delay multiplier all come from the config, and polling runs
        // on the session scope. The second lambda receives the WebView that was found, or null.
        DynamicPoller.Companion.create(new PollingParams(
                        pollerConfig.getInitialDelayMS(),
                        pollerConfig.getTimeoutMS(),
                        pollerConfig.getDelayMultiplier(),
                        getParams().getScope(),
                        "o0",
                        "Adcolony Webview"
                ),
                () -> getWebView(iAd),
                (result) -> {
                    // The result is stored even when it is null.
                    blockingHandler.setWebView(result);
                    if (result == null) {
                        // The report includes the elapsed time. It also includes the tracked ad
                        // response when that response is an AdParams, and null otherwise.
                        getWebViewExtractor().reportMissingWebView(iAd, adConfig.getWebViewConfig().getMd(), AdColonyInterstitialAdNetworkAdapter.class, "onAdDisplayed", System.currentTimeMillis() - startTime, adTracker.getAdResponse() instanceof AdParams ? (AdParams) adTracker.getAdResponse() : null);
                    }
                    // Kotlin function types need Unit as the return value.
                    return kotlin.Unit.INSTANCE;
                }
        );
    }

    @Override
    public void onAdLoaded(Object value) {
        super.onAdLoaded(value);
        if (getParams().getEventsBridge() != null) {
            // Skipped when there is no events bridge. Otherwise the ad is marked not verified with
            // reason AD_VALIDATED_ON_DISPLAY.
            getParams().getEventsBridge().reportNotVerified(getParams().getMediatorExtraData().getAdObject(), AdFormat.INTERSTITIAL, AdSdk.ADCOLONY, getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getParams().getPublisherEventsBridge());
        }
    }

    public final void loadConfig() {
        adConfig = (AdColonyAdConfig) AdSdkRegistry.getInstance().getConfig(
                AdSdk.ADCOLONY,
                AdFormat.INTERSTITIAL
        );
    }

    @Override
    public void createAdUnit(Object value, MediatorExtraData extraData) {
        // With a null value or null extra data, no unit is made and adUnit keeps whatever it held.
        if (value == null || extraData == null) {
            return;
        }
        // The creative tracker is keyed to the AdColony interstitial creative-ID object type and
        // reads adConfig.
        adUnit = new AdUnitNew(value, null, AdFormat.INTERSTITIAL, extraData, new AdCreativeTracker(AdObjectType.ADCOLONY_INTERSTITIAL_CID, adConfig), getFeatures());
    }
}
