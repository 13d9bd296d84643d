package start;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.my.target.ads.MyTargetView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The ad-quality SDK's URL blocking: the SDK's blocked-domains config (RemoteConfig), as an earlier start stored it,
 * names blocked.example; a host hands the SDK a myTarget banner whose web view has loaded a creative. When the banner loads,
 * the adapter finds its web view, the URL blocker runs the web view's URL through the detector, and a URL of a
 * blocked domain (or a subdomain of one) makes the host hear the ad blocked, with the URL.
 */
public class AdUrlBlockingTest extends ProgramTest {
    private static final String CREATIVE = "https://cdn.blocked.example/creative.html";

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

    private AdHost loadBanner(String creativeUrl) throws Exception {
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        run(1); // the SDK's start reads its stored configs in the background
        MyTargetView banner = new MyTargetView(activity);
        WebView webView = new WebView(activity);
        webView.loadUrl(creativeUrl);
        banner.addView(webView);
        host.addBanner(AdSdk.MYTARGET, banner, null);
        banner.getListener().onLoad(banner);
        run(1);
        return host;
    }
}
