package start;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.my.target.ads.MyTargetView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad-quality SDK's URL blocking: the SDK's blocked-domains config (RemoteConfig), as an earlier start stored it,
 * names blocked.example; a host hands the SDK a myTarget banner whose web view has loaded a creative. When the banner loads,
 * the adapter finds its web view, the URL blocker runs the web view's URL through the detector, and a URL of a
 * blocked domain (or a subdomain of one) makes the host hear the ad blocked, with the URL. So does a page the web view
 * loads later (the WebView calls its client, which the SDK's WebViewController stands in front of). A banner on screen
 * gets the SDK's wrapper script (its start fetched it from the backend, "wrapperUrl"), and what the script answers from
 * the page is checked too.
 */
public class AdUrlBlockingTest extends ProgramTest {
    private static final String CREATIVE = "https://cdn.blocked.example/creative.html";
    private WebView webView;
    private boolean onScreen;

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

    @Test
    public void theWrapperScriptRunsInABannerOnScreenAndABlockedUrlItAnswersBlocksTheAd() throws Exception {
        onScreen = true;
        AdHost host = loadBanner("https://notblocked.example/creative.html");
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("(function (config) {") && script.endsWith("})({\"debug\":false,\"autoMute\":false});"));
        // the page's entries, as the script answers: one is of a blocked domain
        String tag = "https://ads.blocked.example/tag.js";
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("[{\"url\":\"" + tag + "\",\"type\":\"script\"}]");
        run(1);
        host.assertOnlyBlocked(tag, AdSdk.MYTARGET);
        assertEquals("window.getEntries();", shadowOf(webView).getLastEvaluatedJavascript()); // the loop polls on
    }

    /** A script an earlier start stored long ago (past the refresh delay) is fetched anew: the banner gets the backend's. */
    @Test
    public void aScriptStoredLongAgoIsFetchedAnew() throws Exception {
        activity.getSharedPreferences("mibefen_sdk", Context.MODE_PRIVATE).edit()
                .putString("wrapper.js", "window.oldScript();")
                .putBoolean("ge_sdk_w_exist", true)
                .putLong("sdk_w_last_update", 1L)
                .commit();
        onScreen = true;
        loadBanner("https://notblocked.example/creative.html");
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("(function (config) {"));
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
        webView = new WebView(activity);
        webView.loadUrl(creativeUrl);
        return loadBanner(activity, webView, onScreen);
    }

    /** The SDK started with blocked.example stored as blocked; a myTarget banner holding the web view loads (on screen: in the window). */
    static AdHost loadBanner(Activity activity, WebView webView, boolean onScreen) throws Exception {
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        run(onScreen ? 2 : 1); // the SDK's start reads its stored configs (and fetches its script) in the background
        MyTargetView banner = new MyTargetView(activity);
        banner.addView(webView);
        if (onScreen) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner);
        }
        host.addBanner(AdSdk.MYTARGET, banner, null);
        banner.getListener().onLoad(banner);
        run(1);
        return host;
    }
}
