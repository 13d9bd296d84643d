/*
 * Unity banner adapter. After loading, it locates the banner WebView inside the ad using the Unity
 * banner config, attaches that WebView to the session, and starts UnityAdTracker, whose URL sets
 * are checked through hasValidSet. The config is loaded in the constructor before loadAdObject
 * because createAdHandler passes it to UnityAdHandler, and resumeMonitor reloads it.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class UnityBannerAdapter extends BaseAdAdapter {

    public UnityConfig unityConfig;

    public UnityBannerAdapter(@NonNull AdapterContext data) {
        super(data, new FeatureManager(new AdNetworkParams(data.getMediator(), data.getTimingConfig(), AdSdk.UNITY, Collections.emptyList(), AdFormat.BANNER, data.getMediatorExtraData().getPlacementId(), data.getMediatorExtraData().getAdUnitId(), new DefaultAdSettings(), null)), false);
        loadConfig();
        // A DefaultBannerListener is supplied as the monitor extras; there is no network data.
        loadAdObject(data.getAd(), data.getMediatorExtraData(), null, new DefaultBannerListener());
    }


    private void sendWebViewEvent(Object ad, WebView webView) {
        adController.attachWebView(webView);
        // The tracker is given the tracking metadata for the mediator SDK and the banner format,
        // and gets each URL set's verdict from hasValidSet.
        UnityAdTracker.track(ad, unityConfig.getTrackingConfig().getActualMd(adObject.getMediatorSdk(), AdFormat.BANNER), set -> hasValidSet(set));
    }


    @Override
    public void resumeMonitor() {
        loadConfig();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // The search is typed to WebView, and sendWebViewEvent runs only when the locator delivers
        // a WebView.
        ViewLocator.locate(
                AdObjectType.UNITY_BANNER_WEBVIEW,
                WebView.class,
                ad,
                unityConfig.getWebViewConfig().getActualMd(adObject.getMediatorSdk(), AdFormat.BANNER),
                webView -> sendWebViewEvent(ad, webView)
        );
    }

    public final void loadConfig() {
        unityConfig = (UnityConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.UNITY, AdFormat.BANNER);
    }

    @Override
    public void createAdHandler(Object adObj, MediatorExtraData mediatorExtraData) {
        adObject = new UnityAdHandler(adObj, mediatorExtraData, unityConfig);
    }
}
