package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/**
 * Unity banner adapter; its display controller watches an empty activity list.
 */
public class UnityBannerAdapter extends AdAdapter {

    public UnityBannerParams unityBanner;

    public UnityBannerAdapter(@NonNull MediationAdSession session) {
        super(session,
                new AdDisplayController(new AdDisplayConfig(session.getContext(), session.getScope(), AdSdk.UNITY,
                        Collections.EMPTY_LIST, AdFormat.BANNER, session.getMediatorExtraData().getMediatorSdk(),
                        session.getMediatorExtraData().getAdUnitId(), new DisplayOptions(), null)), false);
        loadUnityBanner();
        initAd(session.getAd(), session.getMediatorExtraData(), null,
                new WebViewDataEnricher());
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);

        // Looks for the banner's WebView using config for the unit's SDK; showBannerView runs once
        // one is found.
        ObjectFactory.find(AdObjectType.UNITY_BANNER_WEBVIEW, WebView.class, ad, unityBanner.getWebViewConfig().getActualMd(adUnit.getAdSdkType(), AdFormat.BANNER), webView -> {
            showBannerView(ad, webView);
        });
    }

    @Override
    public void stopTracking() {
        // Fetches the Unity banner params again, so later lookups use the current config.
        loadUnityBanner();
    }

    public final void loadUnityBanner() {
        unityBanner = (UnityBannerParams) AdSdkRegistry.getInstance().getConfig(AdSdk.UNITY, AdFormat.BANNER);
    }

    private void showBannerView(Object ad, WebView webView) {
        // The blocking handler gets the WebView before resource collection starts.
        blockingHandler.setWebView(webView);

        AdResourceCollector.collect(ad, unityBanner.getClientConfig().getActualMd(adUnit.getAdSdkType(), AdFormat.BANNER),
                resources -> onResourcesCollected(resources));
    }

    @Override
    public void createAdUnit(Object ad, MediatorExtraData info) {
        adUnit = new UnityBannerAdUnit(ad, info, unityBanner);
    }
}
