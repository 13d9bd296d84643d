package p.haeg.adapter;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/**
 * Banner adapter for Vungle. The WebView search starts at the banner view when the ad has one, and
 * falls back to the ad object.
 */
public class VungleBannerAdapter extends BaseAdAdapter {

    public VungleConfig vungleConfig;

    public VungleBannerAdapter(@NonNull AdapterContext data) {
        // Passes true for supportImpression.
        super(data, new FeatureManager(new AdNetworkParams(data.getMediator(), data.getTimingConfig(), AdSdk.VUNGLE, Collections.emptyList(), AdFormat.BANNER, data.getMediatorExtraData().getPlacementId(), data.getMediatorExtraData().getAdUnitId(), new DefaultAdSettings(), null)), true);
        loadConfig();
        loadAdObject(data.getAd(), data.getMediatorExtraData(), null, new VungleExtras());
    }

    /**
     * Uses the config's plain md, not one chosen by mediator. vungleConfig is read without a null
     * check.
     */
    public final void sendAdLoaded(Object ad, @Nullable WebViewCallback callback) {
        getWebViewExtractor().extract(
                new WebViewTask(
                        getAdapterContext().getTimingConfig(),
                        AdObjectType.VUNGLE_BANNER_WEBVIEW,
                        ad,
                        vungleConfig.getWebViewConfig().getMd(),
                        adController,
                        VungleBannerAdapter.class,
                        "onAdLoaded",
                        adMonitor != null ? adMonitor.getAdData() : null,
                        callback != null ? callback::onWebViewChecked : null
                )
        );
    }

    public final Object extractBannerView(Object baseAd) {
        // Both classes are checked by name before the Vungle types are touched. A host without
        // them gets null instead of a class-loading error.
        if (AppUtils.isClassAvailable("com.vungle.ads.BannerAd")
                && AppUtils.isClassAvailable("com.vungle.ads.BannerView")) {
            if (baseAd instanceof com.vungle.ads.BannerAd) {
                com.vungle.ads.BannerAd bannerAd = (com.vungle.ads.BannerAd) baseAd;
                return bannerAd.getBannerView();
            }
        }
        // Null when the classes are absent or the ad is not a BannerAd.
        return null;
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        var bannerView = extractBannerView(ad);
        if (bannerView != null) {
            // Searches inside the banner view first. retryLoad searches the ad itself if that
            // finds no WebView.
            sendAdLoaded(bannerView, webView -> retryLoad(ad, webView));
        } else {
            // With no banner view the ad is searched directly and no retry follows.
            sendAdLoaded(ad, (WebViewCallback) null);
        }
    }

    public final void loadConfig() {
        vungleConfig = (VungleConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.VUNGLE, AdFormat.BANNER);
    }

    @Override
    public void resumeMonitor() {
        loadConfig();
    }

    @FunctionalInterface
    public interface WebViewCallback {
        vh.h0_2 onWebViewChecked(@Nullable WebView webView);
    }

    /**
     * At most one retry happens, since the retry passes no callback.
     */
    private vh.h0_2 retryLoad(Object ad, WebView webView) {
        // No WebView inside the banner view: look for it on the ad object itself.
        if (webView == null) {
            sendAdLoaded(ad, (WebViewCallback) null);
        }
        return vh.h0_2.a;
    }

    @Override
    public void createAdHandler(Object adObj, MediatorExtraData mediatorExtraData) {
        adObject = new VungleAdHandler(adObj,null, mediatorExtraData, AdFormat.BANNER, new VungleAdFactory(AdFormat.BANNER), getEventBus());
    }

    @Override
    public void handleAdReady(@Nullable Object readyAd) {
        super.handleAdReady(readyAd);
    }
}
