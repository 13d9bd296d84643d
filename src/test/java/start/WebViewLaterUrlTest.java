package start;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.my.target.ads.MyTargetView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The URLs an ad's web view loads after the adapter found it: the SDK's blocked-domains config names blocked.example;
 * a myTarget banner's web view has loaded a creative of another domain, so the banner is analysed, not blocked. Then
 * the web view loads another page (the WebView calls its client, which the SDK's WebViewController stands in front
 * of): a page of the blocked domain makes the host hear the ad blocked, with that URL; another one does not.
 */
public class WebViewLaterUrlTest extends ProgramTest {
    @Test
    public void aPageOfABlockedDomainLoadedLaterBlocksTheAd() throws Exception {
        String later = "https://ads.blocked.example/landing.html";
        loadLater(later).assertOnlyBlocked(later, AdSdk.MYTARGET);
    }

    @Test
    public void aPageOfAnotherDomainLoadedLaterDoesNotBlock() throws Exception {
        AdHost host = loadLater("https://other.example/landing.html");
        assertEquals(0, host.blocked.size());
        assertEquals(1, host.results.size());
    }

    private AdHost loadLater(String laterUrl) throws Exception {
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        run(1);
        MyTargetView banner = new MyTargetView(activity);
        WebView webView = new WebView(activity);
        webView.loadUrl("https://cdn.notblocked.example/creative.html");
        banner.addView(webView);
        host.addBanner(AdSdk.MYTARGET, banner, null);
        banner.getListener().onLoad(banner);
        run(1);
        assertEquals(0, host.blocked.size());
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks(); // from now on a load calls the web view's client
        webView.loadUrl(laterUrl);
        run(1);
        return host;
    }
}
