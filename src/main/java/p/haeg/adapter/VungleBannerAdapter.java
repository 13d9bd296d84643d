/*
 * Vungle banner adapter built on WrappedAdAdapter. The constructor loads the Vungle banner config
 * and wraps the ad through setupAd and createAdWrapper. On load, it asks the WebView extractor for
 * the ad's WebView, first inside the BannerView of a com.vungle.ads.BannerAd when those classes
 * are present. If that search finds nothing, it falls back to the raw ad object. Any WebView found
 * goes to blockingHandler, and refresh reloads the config.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.AdWrapper;
import p.haeg.adnetwork.ContentConfig;
import p.haeg.adnetwork.FeaturesController;
import p.haeg.adnetwork.FeaturesParams;
import p.haeg.adnetwork.MediationAdSession;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.NativeAdData;
import p.haeg.adnetwork.WebViewExtractorParams;

import java.util.Collections;

public class VungleBannerAdapter extends WrappedAdAdapter<AdWrapper, Object> {

    public ContentConfig vungleConfig;

    public VungleBannerAdapter(@NonNull MediationAdSession data) {
        // An empty activity list is registered, since a banner renders inside the host's views.
        super(data, new FeaturesController(new FeaturesParams(data.getEventBus(), data.getScope(), AdSdk.VUNGLE, Collections.emptyList(), AdFormat.BANNER, data.getMediatorExtraData().getMediatorSdk(), data.getMediatorExtraData().getAdUnitId(), new DefaultAdSettings(), null)), true);
        loadConfig();
        setupAd(data.getAd(), data.getMediatorExtraData(), null);
    }

    public final void sendAdLoaded(Object ad, @Nullable WebViewCallback callback) {
        getWebViewExtractor().extract(
                new WebViewExtractorParams(
                        getParams().getScope(),
                        AdObjectType.VUNGLE_BANNER_WEBVIEW,
                        ad,
                        vungleConfig.getWebViewData().getMd(),
                        blockingHandler::setWebView,
                        VungleBannerAdapter.class,
                        "onAdLoaded",
                        null,
                        callback != null ? webView -> callback.onWebViewChecked((WebView) webView) : null
                )
        );
    }

    public final Object extractBannerView(Object baseAd) {
        // Both classes are checked before the Vungle types are referenced, so a runtime without
        // them gets null instead of a class-loading error.
        if (AppUtils.isClassAvailable("com.vungle.ads.BannerAd")
                && AppUtils.isClassAvailable("com.vungle.ads.BannerView")) {
            if (baseAd instanceof com.vungle.ads.BannerAd) {
                com.vungle.ads.BannerAd bannerAd = (com.vungle.ads.BannerAd) baseAd;
                return bannerAd.getBannerView();
            }
        }
        return null;
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        var bannerView = extractBannerView(ad);
        if (bannerView != null) {
            // Only the banner-view path passes a callback, so at most two searches run: the banner
            // view first, then the raw ad.
            sendAdLoaded(bannerView, webView -> retryLoad(ad, webView));
        } else {
            // No callback here, so a failed search on the raw ad is not retried.
            sendAdLoaded(ad, null);
        }
    }

    public final void loadConfig() {
        vungleConfig = (ContentConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.VUNGLE, AdFormat.BANNER);
    }

    @Override
    public void refresh() {
        super.refresh();
        loadConfig();
    }

    @FunctionalInterface
    public interface WebViewCallback {
        kotlin.Unit onWebViewChecked(@Nullable WebView webView);
    }

    /**
     * A found WebView needs no further action, because blockingHandler has already received it.
     */
    private kotlin.Unit retryLoad(Object ad, WebView webView) {
        // No WebView inside the banner view: look for it on the ad object itself.
        if (webView == null) {
            sendAdLoaded(ad, null);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void createAdWrapper(Object adObj, MediatorExtraData mediatorExtraData) {
        // The wrapper is built with NativeAdData for the banner format and this adapter's event
        // bus.
        adWrapper = new AdWrapper(adObj,null, mediatorExtraData, AdFormat.BANNER, new NativeAdData(AdFormat.BANNER), getEventBus());
    }
}
