package start;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.moloco.sdk.publisher.FullscreenAd;

import org.junit.Test;

/**
 * Ad-quality SDK, Moloco interstitial: a host app that targets Moloco hands the started SDK the interstitial
 * Moloco loaded; the loader of the ad's session has Moloco's interstitial factory read the ad's bid response (where
 * the SDK's stored config says it lies) and, its markup being VAST, make the Moloco VAST interstitial adapter: the
 * bid's creative id read, the app hears the interstitial was analysed on load, for Moloco.
 */
public class MolocoInterstitialTest extends ProgramTest {
    private static final String CONFIG = "{\"adSdks\": {\"moloco\": {\"interstitial\": {\"data\": {\"key\": \"bidResponse\", \"md\": 1}}}}}";

    @Test
    public void aMolocoInterstitialIsAnalysedOnLoad() throws Exception {
        LoadedAd ad = new LoadedAd("{\"seatbid\": [{\"bid\": [{\"crid\": \"moloco-crid-9\", \"adm\": \"<VAST version=\\\"4.0\\\"></VAST>\"}]}]}");
        handed(ad).assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.MOLOCO);
    }

    /**
     * The bid's markup is HTML (MRAID), not VAST: the factory makes the plain Moloco interstitial adapter, which looks
     * for the ad's web view as deep as the stored config's "wv" says and hands it to the URL blocker on load: the web
     * view loaded a blocked domain's URL, so the app hears the ad blocked.
     */
    @Test
    public void anMraidMolocoInterstitialsWebViewIsCheckedOnLoad() throws Exception {
        assertMraidWebViewCheckedOnLoad(activity, AdFormat.INTERSTITIAL, "interstitial");
    }

    /** An MRAID Moloco ad of the format (its config key) whose web view loaded a blocked URL: the app hears it blocked. */
    static void assertMraidWebViewCheckedOnLoad(Activity activity, AdFormat format, String formatKey) throws Exception {
        String url = "https://blocked.example/moloco-mraid.html";
        AdHost.storeSdkConfig(activity, "{\"adSdks\": {\"moloco\": {\"" + formatKey + "\": {\"data\": {\"key\": \"bidResponse\", \"md\": 1}, \"wv\": {\"md\": 1}}}}}");
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        AdHost host = AdHost.targeting(activity, AdSdk.MOLOCO);
        run(1);
        LoadedAd ad = new LoadedAd("{\"seatbid\": [{\"bid\": [{\"crid\": \"moloco-crid-3\", \"adm\": \"<html><body>mraid</body></html>\"}]}]}",
                new WebView(activity));
        ad.webView.loadUrl(url);
        host.addFullscreen(AdSdk.MOLOCO, format, ad);
        run(1);
        host.assertOnlyBlocked(url, AdSdk.MOLOCO);
    }

    /**
     * A bid response without its "seatbid" (a malformed one): no bid is read, so neither a creative id nor VAST markup,
     * and the factory makes the plain adapter, which finds no creative to analyse on load: on display.
     */
    @Test
    public void aResponseWithoutItsSeatbidIsAnalysedOnDisplay() throws Exception {
        LoadedAd ad = new LoadedAd("{\"bid\": [{\"crid\": \"moloco-crid-9\", \"adm\": \"<VAST version=\\\"4.0\\\"></VAST>\"}]}");
        handed(ad).assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.MOLOCO);
    }

    /** A host that targets Moloco, with the stored config, hands the SDK the interstitial. */
    private AdHost handed(LoadedAd ad) throws Exception {
        AdHost.storeSdkConfig(activity, CONFIG);
        AdHost host = AdHost.targeting(activity, AdSdk.MOLOCO);
        host.addFullscreen(AdSdk.MOLOCO, AdFormat.INTERSTITIAL, ad);
        run(1);
        return host;
    }

    /** A full-screen ad Moloco loaded: it holds the bid response it was loaded with, and renders in its web view. */
    static class LoadedAd implements FullscreenAd {
        private final String bidResponse;
        final WebView webView;

        LoadedAd(String bidResponse) {
            this(bidResponse, null);
        }

        LoadedAd(String bidResponse, WebView webView) {
            this.bidResponse = bidResponse;
            this.webView = webView;
        }
    }
}
