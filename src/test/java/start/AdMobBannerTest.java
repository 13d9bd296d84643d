package start;

import android.util.Log;

import com.google.android.gms.ads.AdView;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Ad-quality SDK, AdMob: a host app that targets AdMob hands the started SDK its AdMob banner; the SDK's
 * banner factory builds the AdMob banner handler (BannerAdapter), which takes over the banner's AdListener; when the
 * banner loads, AdMob itself filled it (no mediation adapter named), so the loader builds the AdMob banner adapter (on
 * the engine's adapter base, with its features), whose start reports through the session's incident reporter: no
 * creative was read from the banner, so it will be analysed when it displays.
 */
public class AdMobBannerTest extends ProgramTest {
    @Test
    public void anAdMobBannerIsAnalysedByTheAdMobBannerAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        AdView banner = new AdView(activity);
        banner.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        host.addBanner(AdSdk.ADMOB, banner, null);
        banner.getAdListener().onAdLoaded();
        run(1);
        assertEquals(1, host.results.size());
        AdAnalyzedInfo info = host.results.get(0);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        assertSame(banner, info.getView());
        assertEquals(AdSdk.ADMOB, info.getAdNetwork());
        assertEquals("ca-app-pub-3940256099942544/6300978111", info.getUnitId());
        // The adapter kept the banner in its wrapper (AdMobBannerWrapper) with the session's meta-data: nothing thrown.
        List<ShadowLog.LogItem> thrown = ShadowLog.getLogsForTag("MibeFen").stream().filter(log -> log.throwable != null
                && Log.getStackTraceString(log.throwable).contains("AdMobBannerAdapter")).collect(Collectors.toList());
        assertTrue(thrown.toString(), thrown.isEmpty());
    }
}
