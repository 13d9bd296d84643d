package start;

import android.widget.FrameLayout;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, InMobi family: a host app that targets InMobi hands the started SDK its banner's view; the
 * SDK's banner factory builds InMobi's banner adapter (on the engine's adapter base, with its features and the InMobi
 * banner config registered at start), which starts following the ad at once: no creative was read from the view, so
 * the app hears the ad will be analysed when it displays, for InMobi.
 */
public class InMobiBannerTest extends ProgramTest {

    @Test
    public void anInMobiBannerIsFollowedByTheInMobiAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.INMOBI);
        FrameLayout banner = new FrameLayout(activity);
        host.addBanner(AdSdk.INMOBI, banner, null);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(banner, host.results.get(0).getView());
        assertEquals(AdSdk.INMOBI, host.results.get(0).getAdNetwork());
    }
}
