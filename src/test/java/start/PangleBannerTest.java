package start;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.google.gson.JsonObject;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ad-quality SDK, Pangle family: a host app that targets Pangle hands the started SDK its banner container and
 * its own PAGBannerAdLoadListener; the SDK's banner factory builds the Pangle banner handler (PangleBannerListenerHandler),
 * which hands back the load listener the host loads its banner with. When the banner loads, the handler builds the
 * Pangle banner analyser (PangleJsonBannerAdapter, its ad unit PangleBannerAdapter reading through the banner's data
 * source); the stand-in's banner holds no creative to read, so the app hears the ad will be analysed when it
 * displays; the host's own listener still hears the load. A banner whose web view has loaded a page of a blocked
 * domain is blocked (the handler hands the web view it finds in the banner to the blocker), and its report goes to
 * the backend once the page has answered the report's scripts, as a device's web view answers them.
 */
public class PangleBannerTest extends ProgramTest {
    private AdHost host;
    private final List<String> hostEvents = new ArrayList<>();

    @Test
    public void aLoadedPangleBannerIsAnalysedByThePangleAdapter() throws Exception {
        host = AdHost.targeting(activity, AdSdk.PANGLE);
        PAGBannerAdLoadListener sdkListener =
                (PAGBannerAdLoadListener) host.addBanner(AdSdk.PANGLE, new FrameLayout(activity), new HostListener());
        PAGBannerAd banner = new PAGBannerAd(new FrameLayout(activity), Map.of("tag_id", "pangle-banner-1"));
        sdkListener.onAdLoaded(banner);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(banner, host.results.get(0).getView());
        assertEquals("pangle-banner-1", host.results.get(0).getUnitId());
        assertEquals(AdSdk.PANGLE, host.results.get(0).getAdNetwork());
        assertEquals(List.of("loaded"), hostEvents);
    }

    @Test
    public void aBannerWhoseWebViewLoadsABlockedDomainIsBlockedAndItsReportReachesTheBackend() throws Exception {
        String creative = "https://cdn.blocked.example/creative.html";
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        host = AdHost.targeting(activity, AdSdk.PANGLE);
        run(1); // the SDK's start reads its stored configs in the background
        PAGBannerAdLoadListener sdkListener =
                (PAGBannerAdLoadListener) host.addBanner(AdSdk.PANGLE, new FrameLayout(activity), new HostListener());
        FrameLayout bannerView = new FrameLayout(activity);
        WebView webView = new AdHost.AnsweringWebView(activity);
        webView.loadUrl(creative);
        bannerView.addView(webView);
        sdkListener.onAdLoaded(new PAGBannerAd(bannerView, Map.of("tag_id", "pangle-banner-2")));
        run(1);
        host.assertOnlyBlocked(creative, AdSdk.PANGLE);
        run(1); // the page answers the report's scripts
        assertEquals(1, backend.sdkReports().size());
        JsonObject report = backend.sdkReports().get(0);
        assertEquals("report", report.get("type").getAsString());
        assertTrue(report.get("is_block").getAsBoolean());
        assertEquals(AdSdk.PANGLE.getName(), report.get("ad_sdk").getAsString());
        assertEquals("BANNER", report.get("req_ad_format").getAsString());
        assertEquals(creative, report.getAsJsonObject("item").get("url").getAsString());
        assertEquals("BLOCKED_DOMAIN", report.getAsJsonObject("item").get("reason").getAsString());
        // then the banner's web view is emptied
        assertEquals("about:blank", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
    }

    /** The Pangle integration needs the host's PAGBannerAdLoadListener: without it the banner is not analysed. */
    @Test
    public void aBannerHandedWithoutItsLoadListenerIsNotAnalysed() throws Exception {
        host = AdHost.targeting(activity, AdSdk.PANGLE);
        assertNull(host.addBanner(AdSdk.PANGLE, new FrameLayout(activity), null));
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH,
                host.results.get(0).getAnalyzedResult());
        assertTrue(ShadowLog.getLogsForTag("MibeFen").stream().anyMatch(
                log -> log.msg.equals("Pangle Banner Ad Integration must have [PAGBannerAdLoadListener]")));
    }

    private class HostListener implements PAGBannerAdLoadListener {
        @Override
        public void onAdLoaded(PAGBannerAd ad) {
            hostEvents.add("loaded");
        }

        @Override
        public void onError(int code, String message) {
        }
    }
}
