package start;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import p.haeg.adnetwork.AdSdkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's "wrapperUrl" setting names nothing the backend serves (a 404), and no earlier start stored a script: the
 * SDK logs the failed download, its ad web views get no script, and a banner on screen is analysed all the same.
 */
public class WrapperScriptUnreachableTest extends ProgramTest {
    static void beforeApplication(Application application) {
        application.getSharedPreferences("mibefen_sdk", Context.MODE_PRIVATE).edit()
                .putString("wrapperUrl", "http://localhost:" + backend.port() + "/files/no-sdk.js").commit();
    }

    @Test
    public void aFailedDownloadLeavesTheAdsWebViewWithoutScriptAndTheBannerIsAnalysed() throws Exception {
        WebView webView = new WebView(activity);
        webView.loadUrl("https://notblocked.example/creative.html");
        AdHost host = AdUrlBlockingTest.loadBanner(activity, webView, true);
        assertTrue(ShadowLog.getLogsForTag("MibeFen").stream().anyMatch(log ->
                log.msg.contains("Wrapper Failed, Already Have Wrapper? false")));
        assertNull(AdSdkManager.INSTANCE.getScript());
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(1, host.results.size());
        assertEquals(0, host.blocked.size());
    }
}
