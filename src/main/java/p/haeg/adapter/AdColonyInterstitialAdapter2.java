package p.haeg.adapter;

import p.haeg.adnetwork.PollingParams;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColonyInterstitial;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Interstitial adapter for AdColony. After show it polls for the ad's WebView with a growing delay
 * rather than looking it up once.
 */
public class AdColonyInterstitialAdapter2 extends BaseAdAdapter {

    public AdColonyConfig adConfig;

    public AdColonyInterstitialAdapter2(@NonNull AdNetworkParams2 adNetworkParams) {
        super(adNetworkParams, createAdParams(adNetworkParams), false);
        // Config is loaded before loadAdObject, since showAd, getWebView and createAdHandler all
        // dereference adConfig.
        loadConfig();
        loadAdObject(adNetworkParams.getContext(), adNetworkParams.getAdConfig(), null, null);
    }

    public static FeatureManager createAdParams(AdNetworkParams2 adNetworkParams) {
        return new FeatureManager(new AdNetworkParams(
                adNetworkParams.getEventBus(),
                adNetworkParams.getTimingConfig(),
                AdSdk.ADCOLONY,
                BiddingHelper.activityNames("com.adcolony.sdk.AdColonyInterstitialActivity"),
                AdFormat.INTERSTITIAL,
                adNetworkParams.getAdConfig().getSdk(),
                adNetworkParams.getAdConfig().getPlacementId(),
                new DefaultAdSettings(),
                null
        ));
    }

    private WebView getWebView(Object iAd) {
        return AdObjectLocator2.locate(AdObjectType.ADCOLONY_REWARDED_WEBVIEW, WebView.class, iAd, adConfig.getDetails().getMd());
    }

    @Override
    public void showAd(Object value) {
        super.showAd(value);
        Integer md = adConfig.getDefaultDetails().getMd();
        // If no AdColonyInterstitial is found inside the shown object, nothing is polled.
        // super.showAd has already run by then.
        Object iAd = AdObjectLocator2.locate(AdColonyInterstitial.class, value, md);
        if (iAd == null) {
            return;
        }
        // Captured before polling starts, so the missing-WebView report can carry a time measured
        // from this point.
        long startTime = System.currentTimeMillis();
        RefDynamicPollerConfigAdNetworksDetails pollerConfig = adConfig.getPollerDetails();
        // Poll timing comes from config: an initial delay, an overall timeout and a multiplier
        // applied to the delay between attempts.
        DynamicPoller.Companion.start(new PollingParams(
                        pollerConfig.getInitialDelayMS(),
                        pollerConfig.getTimeoutMS(),
                        pollerConfig.getDelayMultiplier(),
                        getParams().getTimingConfig(),
                        "o0",
                        "Adcolony Webview"
                ),
                () -> getWebView(iAd),
                (result) -> {
                    // The result is passed on even when null. The miss is reported only in that
                    // case.
                    webViewHandler.setWebView(result);
                    if (result == null) {
                        getWebViewExtractor().reportMissingWebView(iAd, adConfig.getDetails().getMd(), AdColonyInterstitialAdapter2.class, "onAdDisplayed", startTime - System.currentTimeMillis(), adMonitor != null ? adMonitor.getPlaceholder() : null);
                    }
                    return VoidResult.INSTANCE;
                }
        );
    }

    @Override
    public void onAdLoaded(Object value) {
        super.onAdLoaded(value);
        // The tracker is optional. The load is recorded with AD_VALIDATED_ON_DISPLAY.
        if (getParams().getTracker() != null) {
            getParams().getTracker().trackLoaded(getParams().getAdConfig().getAdUnitIdentifier(), AdFormat.INTERSTITIAL, AdSdk.ADCOLONY, getParams().getAdConfig().getPlacementId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getParams().getAdSession());
        }
    }

    public final void loadConfig() {
        adConfig = (AdColonyConfig) AdSdkRegistry.getInstance().getConfig(
                AdSdk.ADCOLONY,
                AdFormat.INTERSTITIAL
        );
    }

    @Override
    public void resumeMonitor() {
        // Delegates to adObject, so createAdHandler must have run first.
        adObject.resumeMonitor();
    }

    @Override
    public void createAdHandler(Object value, MediatorExtraData extraData) {
        // Creative ids are resolved through the ADCOLONY_INTERSTITIAL_CID object type with this
        // config.
        adObject = new AdColonyHandler(value, getAdSession(), extraData, new AdColonyCidProvider(adFormat, adConfig, AdObjectType.ADCOLONY_INTERSTITIAL_CID), getEventBus());
    }
}
