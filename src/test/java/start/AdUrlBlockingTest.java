package start;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.my.target.ads.MyTargetView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad-quality SDK's URL blocking: the SDK's blocked-domains config (RemoteConfig), as an earlier start stored it,
 * names blocked.example; a host hands the SDK a myTarget banner whose web view has loaded a creative. When the banner loads,
 * the adapter finds its web view, the URL blocker runs the web view's URL through the detector, and a URL of a
 * blocked domain (or a subdomain of one) makes the host hear the ad blocked, with the URL. So does a page the web view
 * loads later (the WebView calls its client, which the SDK's WebViewController stands in front of).
 */
public class AdUrlBlockingTest extends ProgramTest {
    private static final String CREATIVE = "https://cdn.blocked.example/creative.html";
    private WebView webView;

    @Test
    public void aBannerWhoseWebViewLoadsABlockedDomainIsReportedBlocked() throws Exception {
        loadBanner(CREATIVE).assertOnlyBlocked(CREATIVE, AdSdk.MYTARGET);
    }

    /** A domain that only ends in the blocked one's letters is another domain: the ad is analysed, not blocked. */
    @Test
    public void aDomainThatOnlyEndsLikeABlockedOneIsNotBlocked() throws Exception {
        AdHost host = loadBanner("https://notblocked.example/creative.html");
        assertEquals(0, host.blocked.size());
        assertEquals(1, host.results.size());
    }

    @Test
    public void aPageOfABlockedDomainLoadedLaterBlocksTheAd() throws Exception {
        String later = "https://ads.blocked.example/landing.html";
        loadLater(later).assertOnlyBlocked(later, AdSdk.MYTARGET);
    }

    @Test
    public void aPageOfAnotherDomainLoadedLaterDoesNotBlock() throws Exception {
        assertEquals(0, loadLater("https://other.example/landing.html").blocked.size());
    }

    /** A banner analysed, not blocked, whose web view then loads another page. */
    private AdHost loadLater(String laterUrl) throws Exception {
        AdHost host = loadBanner("https://notblocked.example/creative.html");
        assertEquals(1, host.results.size());
        assertEquals(0, host.blocked.size());
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks(); // from now on a load calls the web view's client
        webView.loadUrl(laterUrl);
        run(1);
        return host;
    }

    private AdHost loadBanner(String creativeUrl) throws Exception {
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        run(1); // the SDK's start reads its stored configs in the background
        MyTargetView banner = new MyTargetView(activity);
        webView = new WebView(activity);
        webView.loadUrl(creativeUrl);
        banner.addView(webView);
        host.addBanner(AdSdk.MYTARGET, banner, null);
        banner.getListener().onLoad(banner);
        run(1);
        return host;
    }
}
