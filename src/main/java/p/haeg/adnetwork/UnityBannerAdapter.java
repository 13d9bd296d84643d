/*
 * Tracks a Unity banner in a mediation session. The constructor loads the Unity banner config and
 * sets up the ad with a WebViewDataEnricher. When the ad loads, ObjectFactory searches it for
 * WebViews. A WebView it finds is registered with blockingHandler, and the ad's loaded resources
 * are collected and passed, with each registered WebView, to urlBlocker. createAdUnit builds a
 * UnityBannerAdUnit whose SDK type selects the config's metadata.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;

import p.haeg.adapter.AdObjectType;

public class UnityBannerAdapter extends AdAdapter {

    public BannerAdConfig unityBanner;

    public UnityBannerAdapter(@NonNull MediationAdSession session) {
        super(session,
                new FeaturesController(new FeaturesParams(session.getEventBus(), session.getScope(), AdSdk.UNITY,
                        Collections.EMPTY_LIST, AdFormat.BANNER, session.getMediatorExtraData().getMediatorSdk(),
                        session.getMediatorExtraData().getAdUnitId(), new ObserverHandler(), null)), false);
        // The config must be loaded before setupAd and onAdLoaded, which read unityBanner without
        // a null check.
        loadUnityBanner();
        setupAd(session.getAd(), session.getMediatorExtraData(), null,
                new WebViewDataEnricher());
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);

        // The cast requires adUnit to be the UnityBannerAdUnit made in createAdUnit; the search
        // metadata is chosen for that unit's SDK type and the banner format.
        ObjectFactory.findAll(AdObjectType.UNITY_BANNER_WEBVIEW, WebView.class, ad, unityBanner.getWvConfig().getActualMd(((UnityBannerAdUnit) adUnit).getAdSdkType(), AdFormat.BANNER), webView -> {
            showBannerView(ad, webView);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void stopTracking() {
        // Reloads the config from the registry, replacing the instance used by later searches and
        // ad units.
        loadUnityBanner();
    }

    public final void loadUnityBanner() {
        unityBanner = (BannerAdConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.UNITY, AdFormat.BANNER);
    }

    private void showBannerView(Object ad, WebView webView) {
        // The WebView is registered before collection starts, so onResourcesCollected includes it.
        blockingHandler.setWebView(webView);

        AdResourceCollector.collect(ad, unityBanner.resConfig.getActualMd(((UnityBannerAdUnit) adUnit).getAdSdkType(), AdFormat.BANNER),
                resources -> onResourcesCollected(resources));
    }

    /** The URLs the banner's web views loaded are checked against the blocked domains, for the web view found. */
    private void onResourcesCollected(Set<String> urls) {
        // Covers every WebView registered on blockingHandler so far, not only the one that started
        // this collection.
        for (WebView webView : blockingHandler.getWebViews()) {
            urlBlocker.processUrls(new WeakReference<>(webView), urls);
        }
    }

    @Override
    public void createAdUnit(Object ad, MediatorExtraData info) {
        // Built with the config loaded at that moment; a later stopTracking does not update this
        // unit.
        adUnit = new UnityBannerAdUnit(ad, info, unityBanner);
    }
}
